/*
 * Holds an application's title, description, version and kernel version bounds as plain strings,
 * for the kernel's XAppInfoTrackKernelVersion interface. Title and description are set once in the
 * constructor. Version and kernel bounds are set afterwards through setters. Setting the version
 * also logs a start message built from the title already stored.
 */
package org.alnora.xapps.Scratchpad;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.alnora.kernel.XAppInfoTrackKernelVersion;

public class XAppInfoData implements XAppInfoTrackKernelVersion {
	
	private final static Log LOG = LogFactory.getLog(XAppInfoData.class);
	
	private String title = "";
	private String version = "";
	private String description = "";
	
	/**
	 * Both bounds stay empty strings until their setters run, and are stored as given without
	 * parsing or comparison.
	 */
	private String minKernelVersion = "";
	private String maxKernelVersion = "";

	/**
	 * Data class holding the application's info
	 */
	public XAppInfoData(String title, String description) {
		this.title = title;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
		// Every call logs at info level, so repeated calls repeat the start message.
		LOG.info("Starting '" + getTitle() + "' version: " + getVersion());
	}
	
	public String getDescription() {
		return description;
	}

	public String getMinKernelVersion() {
		return minKernelVersion;
	}

	public String getMaxKernelVersion() {
		return maxKernelVersion;
	}

	public void setMinKernelVersion(String minKernelVersion) {
		this.minKernelVersion = minKernelVersion;
	}

	public void setMaxKernelVersion(String maxKernelVersion) {
		this.maxKernelVersion = maxKernelVersion;
	}
}
