// Stand-in for the host's asset types.
package com.tandbergtv.metadatamanager.util.binder;

public enum AssetType { TITLE }
