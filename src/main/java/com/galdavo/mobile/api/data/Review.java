/*
 * Carries one review as read from JSON by Gson, which fills the private fields by matching key
 * names, so renaming a field changes which key it reads. Every field is a boxed or String type, so
 * a key absent from the JSON leaves the field null rather than zero. The accessors are plain
 * except getReviewDate, which turns the created value into relative-time text through TimeInfo.
 */
package com.galdavo.mobile.api.data;

import java.io.Serializable;

/**
 * Serializable so that ReviewWrapper can write lists of reviews into an Android Parcel and
 * LotIdReviews, itself Serializable, can hold them.
 */
public class Review implements Serializable {
    /**
     * Read only as a raw number here; getReviewDate passes it unchanged to TimeInfo.setDate.
     */
    private Long created;
    private String feedId;
    private String feedListingId;

    private String fromContactPhoneNumber;
    private String fromEmail;
    private String fromIpAddress;
    private String listingAlias;

    /**
     * Long identifiers hold values above the int range; code reading them must unbox with care,
     * since they may be null.
     */
    private Long lotId;
    private Long netVotes;
    private Long reviewId;
    private String reviewMessage;
    private String reviewSource;
    private String reviewStatus;
    private String reviewType;
    private String reviewerName;
    private String reviewerType;
    private String reviewTitle;
    /**
     * Per-review rating kept as an Integer, while ReviewsSummary holds the average as a Float and
     * LotIdReviews holds it as an Integer.
     */
    private Integer starLevel;

    private String toContactPhoneNumber;
    private String toEmail;

    private Long unitId;
    private String userVote;

    public Long getCreated() {
        return created;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getFeedListingId() {
        return feedListingId;
    }

    public String getFromContactPhoneNumber() {
        return fromContactPhoneNumber;
    }

    public String getFromEmail() {
        return fromEmail;
    }

    public String getFromIpAddress() {
        return fromIpAddress;
    }

    public String getListingAlias() {
        return listingAlias;
    }

    public Long getLotId() {
        return lotId;
    }

    public Long getNetVotes() {
        return netVotes;
    }

    /**
     * Builds a fresh TimeInfo on each call, so the text is recomputed from created every time
     * rather than cached; what it returns for a null created is up to TimeInfo.
     */
    public String getReviewDate(){
        TimeInfo timeInfo = new TimeInfo();
        timeInfo.setDate(created);
        return timeInfo.getTimeAgo();
    }

    public Long getReviewId() {
        return reviewId;
    }

    public String getReviewMessage() {
        return reviewMessage;
    }

    public String getReviewSource() {
        return reviewSource;
    }

    public String getReviewStatus() {
        return reviewStatus;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public String getReviewType() {
        return reviewType;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public String getReviewerType() {
        return reviewerType;
    }

    public Integer getStarLevel() {
        return starLevel;
    }

    public String getToContactPhoneNumber() {
        return toContactPhoneNumber;
    }

    public String getToEmail() {
        return toEmail;
    }

    public Long getUnitId() {
        return unitId;
    }

    public String getUserVote() {
        return userVote;
    }

    /**
     * These setters store the value as given, with no checks; Gson does not call them, since it
     * writes fields directly.
     */
    public void setCreated(Long created) {
        this.created = created;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFeedListingId(String feedListingId) {
        this.feedListingId = feedListingId;
    }

    public void setFromContactPhoneNumber(String fromContactPhoneNumber) {
        this.fromContactPhoneNumber = fromContactPhoneNumber;
    }

    public void setFromEmail(String fromEmail) {
        this.fromEmail = fromEmail;
    }

    public void setFromIpAddress(String fromIpAddress) {
        this.fromIpAddress = fromIpAddress;
    }

    public void setListingAlias(String listingAlias) {
        this.listingAlias = listingAlias;
    }

    public void setLotId(Long lotId) {
        this.lotId = lotId;
    }

    public void setNetVotes(Long netVotes) {
        this.netVotes = netVotes;
    }

    public void setReviewId(Long reviewId) {
        this.reviewId = reviewId;
    }

    public void setReviewMessage(String reviewMessage) {
        this.reviewMessage = reviewMessage;
    }

    public void setReviewSource(String reviewSource) {
        this.reviewSource = reviewSource;
    }

    public void setReviewStatus(String reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public void setReviewTitle(String reviewTitle) {
        this.reviewTitle = reviewTitle;
    }

    public void setReviewType(String reviewType) {
        this.reviewType = reviewType;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public void setReviewerType(String reviewerType) {
        this.reviewerType = reviewerType;
    }

    public void setStarLevel(Integer starLevel) {
        this.starLevel = starLevel;
    }

    public void setToContactPhoneNumber(String toContactPhoneNumber) {
        this.toContactPhoneNumber = toContactPhoneNumber;
    }

    public void setToEmail(String toEmail) {
        this.toEmail = toEmail;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public void setUserVote(String userVote) {
        this.userVote = userVote;
    }
}
