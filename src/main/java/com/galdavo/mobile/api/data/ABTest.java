package com.galdavo.mobile.api.data;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Experiment record used two ways: as the body sent for volunteer and downgrade requests, and as
 * each element parsed from the version response. Percent and version are kept as text, so callers
 * compare strings; for example, the fragment checks version against "Experiment".
 */
public class ABTest implements Serializable {

	@Expose
	@SerializedName("experimentName")
	private String experimentName;

	@Expose
	@SerializedName("experimentPercent")
	private String experimentPercent;

	@Expose
	@SerializedName("experimentType")
	private String experimentType;

	@Expose
	@SerializedName("jira")
	private String jira;

	/**
	 * This is a primitive boolean, so it reads false when the JSON omits the key.
	 */
	@Expose
	@SerializedName("shouldTrack")
	private boolean shouldTrack;

	@Expose
	@SerializedName("testName")
	private String testName;

	@Expose
	@SerializedName("version")
	private String version;

	/**
	 * 
	 * @return The experimentName
	 */
	public String getExperimentName() {
		return experimentName;
	}

	/**
	 * 
	 * @param experimentName
	 *            The experimentName
	 */
	public void setExperimentName(String experimentName) {
		this.experimentName = experimentName;
	}

	/**
	 * 
	 * @return The experimentPercent
	 */
	public String getExperimentPercent() {
		return experimentPercent;
	}

	/**
	 * 
	 * @param experimentPercent
	 *            The experimentPercent
	 */
	public void setExperimentPercent(String experimentPercent) {
		this.experimentPercent = experimentPercent;
	}

	/**
	 * 
	 * @return The experimentType
	 */
	public String getExperimentType() {
		return experimentType;
	}

	/**
	 * 
	 * @param experimentType
	 *            The experimentType
	 */
	public void setExperimentType(String experimentType) {
		this.experimentType = experimentType;
	}

	/**
	 * 
	 * @return The jira
	 */
	public String getJira() {
		return jira;
	}

	/**
	 * 
	 * @param jira
	 *            The jira
	 */
	public void setJira(String jira) {
		this.jira = jira;
	}

	/**
	 * 
	 * @return The shouldTrack
	 */
	public boolean isShouldTrack() {
		return shouldTrack;
	}

	/**
	 * 
	 * @param shouldTrack
	 *            The shouldTrack
	 */
	public void setShouldTrack(boolean shouldTrack) {
		this.shouldTrack = shouldTrack;
	}

	/**
	 * 
	 * @return The testName
	 */
	public String getTestName() {
		return testName;
	}

	/**
	 * 
	 * @param testName
	 *            The testName
	 */
	public void setTestName(String testName) {
		this.testName = testName;
	}

	/**
	 * 
	 * @return The version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * 
	 * @param version
	 *            The version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

}
