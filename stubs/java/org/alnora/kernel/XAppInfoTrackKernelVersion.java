package org.alnora.kernel;

/**
 * Stands in for the alnora kernel's view of an xApp: what it is and which kernel versions it runs on.
 */
public interface XAppInfoTrackKernelVersion {

	String getTitle();

	String getDescription();

	String getVersion();

	String getMinKernelVersion();

	String getMaxKernelVersion();
}
