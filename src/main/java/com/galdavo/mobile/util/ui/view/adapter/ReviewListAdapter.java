/*
 * Binds a list of reviews into RecyclerView rows, optionally capped at a maximum count, and lets a
 * signed-in user mark a review helpful or report it. Each row's holder sends clicks to a vote,
 * report-toggle or report-submit handler, which calls the app's API service with a callback and
 * restyles the row on success or shows a toast on failure. Vote state is stored on the Review
 * objects themselves, while reports are remembered in an adapter-level set so that binding a
 * recycled row can redraw them. The context field is only assigned in onCreateViewHolder, so
 * binding, button restyling and the upsell snackbars all rely on a holder having been created
 * first. Signed-out users get a snackbar that leads to a login screen or, inside an instant app,
 * to an install prompt.
 */
package com.galdavo.mobile.util.ui.view.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.GaldaVoApplication;
import com.galdavo.mobile.api.data.Review;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.review.ReportReviewRequestHandler;
import com.galdavo.mobile.api.web.review.VoteReviewRequestHandler;
import com.galdavo.mobile.constants.GaldaVoGlobalConstants;
import com.galdavo.mobile.customui.CustomFontButton;
import com.galdavo.mobile.customui.CustomFontEditText;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.util.InstantAppTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.UIUtils;
import com.galdavo.mobile.util.analytics.AdjustAnalyticsTool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.Logger;
import commonres.ErrorRes;
import app.resources4.ColorRes;
import resources.DrawableRes;
import app.resources4.IdRes;
import res.LayoutRes;
import app.resources4.StringRes;

public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ReviewHolder> {
    /**
     * The caller's list is stored as passed in, so holder positions and the indexOf lookups in the
     * callbacks all index into that same list object.
     */
    private final List<Review> reviewList;

    private final Activity activity;
    private final View snackBarParentView;
    /**
     * Assigned only in onCreateViewHolder from the parent view and null until then; every
     * resource, colour and drawable lookup in this class reads it.
     */
    private Context context;
    /**
     * Null means no cap; only the four-argument constructor sets it.
     */
    private Integer maxCount = null;
    /**
     * The reviews reported from this list, so each bind draws its own row's report button.
     */
    private final Set<Review> reportedReviews = new HashSet<>();

    /**
     * Uncapped constructor: maxCount stays null, so every review in the list gets a row.
     */
    public ReviewListAdapter(Activity activity, List<Review> reviewAbstractList, View snackBarParentView) {
        this.reviewList = reviewAbstractList;
        this.activity = activity;
        this.snackBarParentView = snackBarParentView;
    }

    /**
     * Capped constructor; the int is boxed into maxCount, so getItemCount reports at most that
     * many rows.
     */
    public ReviewListAdapter(Activity activity, List<Review> reviewAbstractList, int maxCount, View snackBarParentView) {
        this.reviewList = reviewAbstractList;
        this.maxCount = maxCount;
        this.activity = activity;
        this.snackBarParentView = snackBarParentView;
    }

    @Override
    public int getItemCount() {
        // With a cap the smaller value wins: maxCount 3 over 10 reviews gives 3 rows, and maxCount
        // 3 over 2 reviews gives 2, so no position past the list's end is ever bound.
        int size = reviewList.size();
        if (maxCount != null) {
            return Math.min(maxCount, size);
        } else {
            return size;
        }
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        Review reviewAbstract = reviewList.get(position);

        // The star level passes through intValue before it reaches the rating bar, so any
        // fractional part is dropped, e.g. 4.5 would show as 4 stars.
        holder.revStars.setRating(reviewAbstract.getStarLevel().intValue());
        // An empty date hides the date view with GONE, which also removes the space it would take,
        // rather than showing blank text.
        if (StringTool.isEmpty(reviewAbstract.getReviewDate())) {
            holder.ratingDate.setVisibility(View.GONE);
        } else {
            holder.ratingDate.setVisibility(View.VISIBLE);
            holder.ratingDate.setText(reviewAbstract.getReviewDate());
        }
        String reviewText = reviewAbstract.getReviewMessage();

        // A review with no message text shows a placeholder string and hides both the helpful and
        // report buttons; the vote style is then left untouched because the button is hidden.
        if (StringTool.isEmpty(reviewText)) {
            reviewText = context.getResources().getString(StringRes.review_waiting_for_user);
            holder.reportBtn.setVisibility(View.GONE);
            holder.helpfulBtn.setVisibility(View.GONE);
        } else {
            holder.reportBtn.setVisibility(View.VISIBLE);
            holder.helpfulBtn.setVisibility(View.VISIBLE);
            // Only a vote equal to "upvoted", ignoring case, draws the voted style; null, empty,
            // "reset" or any other value draws the not-voted style. Both branches set the style
            // explicitly because a recycled holder still carries the previous row's look.
            if (StringTool.isEmpty(reviewAbstract.getUserVote()) || !reviewAbstract.getUserVote().equalsIgnoreCase("upvoted")) {
                changeHelpfulBtnUINotVoted(holder);
            } else {
                changeHelpfulBtnUiVoted(holder);
            }
        }

        // Recycled holders keep the previous row's report look, so it is drawn for this review.
        boolean reported = reportedReviews.contains(reviewAbstract);
        holder.rptText.setText(reported ? context.getResources().getString(StringRes.report_reported) : holder.rptLabel);
        holder.rptText.setTextColor(reported ? ColorStateList.valueOf(context.getResources().getColor(ColorRes.reported_text)) : holder.rptTextColors);
        holder.reportBtn.setEnabled(!reported);
        holder.rptDwnArrow.setVisibility(reported ? View.INVISIBLE : View.VISIBLE);
        holder.rptFlag.setImageDrawable(reported ? context.getResources().getDrawable(DrawableRes.ic_newflag_rpt_selected) : holder.rptFlagImage);

        // The message, or the placeholder, is parsed as HTML, so markup in the text renders as
        // styled text instead of raw tags.
        holder.ratingText.setText(Html.fromHtml(reviewText));
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Records the parent's context for all later resource lookups; the field is overwritten on
        // every holder creation.
        context = parent.getContext();
        // Inflated with attachToRoot false because RecyclerView attaches row views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.review_list_items, parent, false);
        return new ReviewListAdapter.ReviewHolder(v);
    }

    /**
     * Non-static inner class, so the click handlers reach the adapter's reviewList, context,
     * reportedReviews and notifyItemChanged directly.
     */
    class ReviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final RelativeLayout ratingLine;
        private final RatingBar revStars;
        private final CustomFontTextView ratingDate;
        private final CustomFontTextView ratingText;
        private final CustomFontButton helpfulBtn;
        private final LinearLayout reportBtn;
        private final CustomFontTextView rptText;
        private final ImageView rptDwnArrow;
        private final ImageView rptFlag;
        private final CustomFontEditText inappText;
        private final CustomFontButton submitReviewReportBtn;
        private final LinearLayout reportingArea;
        // the report button's look as laid out, before any report
        private final CharSequence rptLabel;
        private final ColorStateList rptTextColors;
        private final Drawable rptFlagImage;

        ReviewHolder(View itemView) {
            super(itemView);
            ratingLine = itemView.findViewById(IdRes.fp_rating_line);
            revStars = itemView.findViewById(IdRes.fp_ratings);
            ratingDate = itemView.findViewById(IdRes.fp_rating_date);
            ratingText = itemView.findViewById(IdRes.tv_rating_text);
            helpfulBtn = itemView.findViewById(IdRes.helpful_btn);
            reportBtn = itemView.findViewById(IdRes.report_btn);
            rptText = itemView.findViewById(IdRes.fp_rpt_txt);
            rptDwnArrow = itemView.findViewById(IdRes.rpt_dwn_arrow);
            rptFlag = itemView.findViewById(IdRes.rpt_flag);
            inappText = itemView.findViewById(IdRes.inapp_rpt_text);
            submitReviewReportBtn = itemView.findViewById(IdRes.inapp_submit);
            reportingArea = itemView.findViewById(IdRes.reporting_area);
            // Captured once at construction, before any bind changes them, so onBindViewHolder can
            // restore the laid-out label, text colours and flag on a recycled row that last showed
            // a reported review.
            rptLabel = rptText.getText();
            rptTextColors = rptText.getTextColors();
            rptFlagImage = rptFlag.getDrawable();
            // This holder is the one listener for all three buttons; onClick tells them apart by
            // view identity.
            helpfulBtn.setOnClickListener(this);
            reportBtn.setOnClickListener(this);
            submitReviewReportBtn.setOnClickListener(this);
        }

        /**
         * Toggles the helpful vote: the review's current userVote decides whether "reset" or
         * "upvoted" is sent, and only a successful response updates the stored vote and the row.
         */
        private void handleHelpfulBtnClick() {
            if (GaldaVoApplication.getInstance().getSessionManager().isLoggedIn()) {
                // Held as a final reference so the callbacks act on this review object rather than
                // on a position that may change before the response arrives.
                final Review listItem = reviewList.get(getAdapterPosition());
                VoteReviewRequestHandler.Vote reviewVote = new VoteReviewRequestHandler.Vote();
                reviewVote.setReviewId(listItem.getReviewId());
                reviewVote.setUserToken(GaldaVoApplication.getInstance().getSessionManager().getUserToken());
                reviewVote.setReviewType(listItem.getReviewType());

                // Same test as in binding: an existing "upvoted" vote is withdrawn by sending
                // "reset", and every other state sends "upvoted".
                if (listItem.getUserVote() != null && listItem.getUserVote().equalsIgnoreCase("upvoted")) {
                    reviewVote.setVote("reset");

                    GaldaVoApplication.getInstance().getApiService().submitVoteReview(reviewVote, new ApiCallback<VoteReviewRequestHandler.VoteReviewResponse>() {

                        @Override
                        public void handleSuccess(VoteReviewRequestHandler.VoteReviewResponse response) {
                            Logger.log(Logger.getTag(), response.toString());
                            HashMap<String, String> tempHashMap = new HashMap<>();

                            // A response whose success flag is false takes the same toast path as
                            // a request error; the empty map carries no details.
                            if (!response.getSuccess()) {
                                handleErrors(tempHashMap);
                                return;
                            }
                            // The voted review's position is looked up again, because the row
                            // may have moved while the request was in flight.
                            int itemPosition = reviewList.indexOf(listItem);
                            // The vote is stored on the review before notifyItemChanged so the
                            // rebind reads the new value and draws the not-voted style.
                            listItem.setUserVote("reset");
                            // Requests a rebind of the row. The button is also restyled directly
                            // below, if it still shows this review, so the change shows at once.
                            if (itemPosition >= 0) {
                                notifyItemChanged(itemPosition);
                            }

                            if (itemPosition >= 0 && getAdapterPosition() == itemPosition) {
                                changeHelpfulBtnUINotVoted(ReviewHolder.this);
                            }
                        }

                        @Override
                        public void handleErrors(Map<String, String> hashMap) {

                            // The error map is not read; every vote failure shows the same generic
                            // server-failure message.
                            Toast toast = Toast.makeText(context, context.getResources().getString(ErrorRes.error_server_failed), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    });
                } else {
                    reviewVote.setVote("upvoted");

                    GaldaVoApplication.getInstance().getApiService().submitVoteReview(reviewVote, new ApiCallback<VoteReviewRequestHandler.VoteReviewResponse>() {

                        @Override
                        public void handleSuccess(VoteReviewRequestHandler.VoteReviewResponse response) {
                            Logger.log(Logger.getTag(), response.toString());
                            HashMap<String, String> tempHashMap = new HashMap<>();

                            if (!response.getSuccess()) {
                                handleErrors(tempHashMap);
                                return;
                            }
                            // As in the reset branch, the position is found again and the vote is
                            // stored before the rebind, here so the row draws the voted style.
                            int itemPosition = reviewList.indexOf(listItem);
                            listItem.setUserVote("upvoted");
                            if (itemPosition >= 0) {
                                notifyItemChanged(itemPosition);
                            }

                            if (itemPosition >= 0 && getAdapterPosition() == itemPosition) {
                                changeHelpfulBtnUiVoted(ReviewHolder.this);
                            }
                        }

                        @Override
                        public void handleErrors(Map<String, String> hashMap) {

                            Toast toast = Toast.makeText(context, context.getResources().getString(ErrorRes.error_server_failed), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    });
                }
            } else {
                onReviewHelpfulLoginUpsell();
            }
        }

        /**
         * Signed-in users toggle the inline report form open or closed; signed-out users get the
         * login upsell. The form's visibility is kept only on this holder's views, not on the
         * review or the adapter.
         */
        private void handleReportBtnClick() {
            if (GaldaVoApplication.getInstance().getSessionManager().isLoggedIn()) {
                if (reportingArea.getVisibility() == View.VISIBLE) {
                    reportingArea.setVisibility(View.GONE);
                } else {
                    reportingArea.setVisibility(View.VISIBLE);
                }

            } else {
                onReviewReportLoginUpsell();
            }
        }

        /**
         * The text is trimmed first, so input of only spaces counts as empty and shows the hint
         * toast instead of sending a report.
         */
        private void sendReportBtnClick() {
            String textmsg = inappText.getText().toString().trim();
            if (!StringTool.isEmpty(textmsg)) {
                // Held as a final reference so the success callback adds this review object to the
                // reported set even if the list shifts meanwhile.
                final Review listItem = reviewList.get(getAdapterPosition());
                ReportReviewRequestHandler.ReportReview reviewToReport =
                        new ReportReviewRequestHandler.ReportReview(textmsg, listItem.getReviewId(), GaldaVoApplication.getInstance().getSessionManager().getUserToken());

                GaldaVoApplication.getInstance().getApiService().submitReportReview(reviewToReport,
                        new ApiCallback<ReportReviewRequestHandler.ReportReviewResponse>() {

                            @Override
                            public void handleSuccess(ReportReviewRequestHandler.ReportReviewResponse response) {
                                Logger.log(Logger.getTag(), response.toString());
                                HashMap<String, String> tempHashMap = new HashMap<>();

                                if (!response.getSuccess()) {
                                    handleErrors(tempHashMap);
                                    return;
                                }
                                // On success the form is closed and the review joins
                                // reportedReviews so later binds keep it marked; this holder is
                                // then restyled at once with the same look onBindViewHolder draws
                                // for a reported review.
                                reportingArea.setVisibility(View.GONE);
                                reportedReviews.add(listItem);

                                rptText.setText(context.getResources().getString(StringRes.report_reported));
                                rptText.setTextColor(context.getResources().getColor(ColorRes.reported_text));
                                reportBtn.setEnabled(false);
                                rptDwnArrow.setVisibility(View.INVISIBLE);
                                rptFlag.setImageDrawable(context.getResources().getDrawable(DrawableRes.ic_newflag_rpt_selected));
                            }

                            @Override
                            public void handleErrors(Map<String, String> hashMap) {

                                // Both a rejected report and a request error end here with the
                                // generic failure toast; the form stays open and the typed text is
                                // kept.
                                Toast toast = Toast.makeText(context, context.getResources().getString(ErrorRes.error_server_failed), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        });
            } else {

                // Shown for a long duration, and no request is sent while the text is empty.
                Toast toast = Toast.makeText(context, context.getResources().getString(StringRes.inapp_report_hint), Toast.LENGTH_LONG);
                toast.show();
            }


        }

        @Override
        public void onClick(View view) {
            // Compared by reference against this holder's own views; clicks from any other view
            // are ignored.
            if (view == helpfulBtn) {
                handleHelpfulBtnClick();

            } else if (view == reportBtn) {
                handleReportBtnClick();
            } else if (view == submitReviewReportBtn) {
                sendReportBtnClick();
            }
        }
    }

    /**
     * Restores the not-voted look by setting text colour and background together; bind and the
     * reset callback choose this helper.
     */
    private void changeHelpfulBtnUINotVoted(ReviewHolder holder) {
        holder.helpfulBtn.setTextColor(ContextCompat.getColor(context, ColorRes.secondary_text));
        holder.helpfulBtn.setBackgroundDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_btn_hfl));
    }


    /**
     * Draws the voted look with the primary colour and selected background; bind and the upvote
     * callback choose this helper.
     */
    private void changeHelpfulBtnUiVoted(ReviewHolder holder) {
        holder.helpfulBtn.setTextColor(ContextCompat.getColor(context, ColorRes.primary_color));
        holder.helpfulBtn.setBackgroundDrawable(ContextCompat.getDrawable(context, DrawableRes.ic_btn_hfl_selected));
    }

    /**
     * Runs only while the activity is present and not finishing. Inside an instant app the
     * snackbar action records an analytics event and opens the install prompt; otherwise the
     * action opens the login screen.
     */
    private void onReviewHelpfulLoginUpsell() {
        if (activity != null && !activity.isFinishing()) {
            if (InstantAppTool.isInstantApp(context)) {
                UIUtils.showSnackBar(activity, snackBarParentView, activity.getString(StringRes.instant_app_review_upsell_title), activity.getString(StringRes.instant_app_review_upsell_msg),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AdjustAnalyticsTool.trackReviewUpsellInstantAppDownloadEvent();
                                InstantAppTool.showInstallPrompt(activity, 17, "FullViewInstantApp");
                            }
                        }
                );
            } else {
                UIUtils.showSnackBar(activity, snackBarParentView, activity.getString(StringRes.review_upsell_title), activity.getString(StringRes.review_upsell_msg),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAccountActivity();
                            }
                        }
                );
            }
        }
    }

    /**
     * Shows the same titles, messages and actions as the helpful upsell under the same activity
     * check; only the report button leads here.
     */
    private void onReviewReportLoginUpsell() {
        if (activity != null && !activity.isFinishing()) {
            if (InstantAppTool.isInstantApp(context)) {
                UIUtils.showSnackBar(activity, snackBarParentView, activity.getString(StringRes.instant_app_review_upsell_title), activity.getString(StringRes.instant_app_review_upsell_msg),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AdjustAnalyticsTool.trackReviewUpsellInstantAppDownloadEvent();
                                InstantAppTool.showInstallPrompt(activity, 17, "FullViewInstantApp");
                            }
                        }
                );
            } else {
                UIUtils.showSnackBar(activity, snackBarParentView, activity.getString(StringRes.review_upsell_title), activity.getString(StringRes.review_upsell_msg),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAccountActivity();
                            }
                        }
                );
            }
        }
    }

    private void openAccountActivity() {
        Intent loginIntent = new Intent();
        // An explicit component built from package and class name, so the intent targets that
        // login activity directly without an intent filter, and its result returns to the activity
        // under the login request code.
        loginIntent.setComponent(new ComponentName("com.galdavo.mobile", "com.galdavo.mobile.activity.LoginActivity"));
        // 9 is the request code for the login result
        activity.startActivityForResult(loginIntent, GaldaVoGlobalConstants.LOGIN_ACTIVITY_REQUEST_CODE);
    }
}
