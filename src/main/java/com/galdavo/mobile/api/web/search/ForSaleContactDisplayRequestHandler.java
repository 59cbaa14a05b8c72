/*
 * Builds a ForSaleContact from the for-sale contact display response for one listing alias. The
 * constructor sends the alias as the only extra request parameter. parseResponse accepts only an
 * "OK" status with a true success flag, then picks one of two layouts by the "variant" field
 * inside "data". The opaque layout fills listing-agent and premier-agent details. The
 * super-traffic-optimized layout fills a title, image, description and footers. Any other variant,
 * including a missing one, yields null.
 */
package com.galdavo.mobile.api.web.search;

import com.galdavo.mobile.api.GaldaVoApiMethod;
import com.galdavo.mobile.api.data.AgentContact;
import com.galdavo.mobile.api.data.Footer;
import com.galdavo.mobile.api.data.ForSaleContact;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.util.StringTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForSaleContactDisplayRequestHandler extends
        GaldaVoApiRequestHandler<ForSaleContact> {
    /**
     * Compared case-insensitively with data.variant, so "OPAQUE" selects the same branch.
     */
    public static final String VARIANT_OPAQUE = "opaque";
    public static final String VARIANT_SUPER_TRAFFIC_OPTIMIZED = "super_traffic_optimized";
    public ForSaleContactDisplayRequestHandler (String alias,ApiCallback<ForSaleContact> callback) {
        super(GaldaVoApiMethod.GET_FOR_SALE_CONTACT_DISPLAY,callback);
        // Goes into the params map inherited from the base handler, under the key "alias".
        params.put("alias",alias);
    }

    @Override
    protected ForSaleContact parseResponse(JSONObject responseObject)
            throws JSONException {
        String status = responseObject.optString("status");
        // getBoolean and getJSONObject throw JSONException when "success" or "data" is absent, so
        // such a response ends in an exception rather than in the null branch.
        if (status.equalsIgnoreCase("OK") && responseObject.getBoolean("success") && responseObject.getJSONObject("data")!= null)
        {
            // Stays null when the variant matches neither constant, so a successful response of an
            // unknown variant still returns null.
            ForSaleContact contact = null;
            JSONObject data = responseObject.getJSONObject("data");
            String variant = data.optString("variant");
            // optString returns "" for a missing variant, which the isEmpty test rejects before
            // the comparison.
            if (!StringTool.isEmpty(variant) && variant.equalsIgnoreCase(VARIANT_OPAQUE))
            {
                JSONArray  contactRecipients = null;
                contact = new ForSaleContact();
                contact.setVariant(variant);
                contact.setPixelID(data.optString("pixelId"));
                // Without an agentModule the listing agent contact is never set, but the recipient
                // fields below are still read.
                JSONObject agentModule = data.optJSONObject("agentModule");
                if (agentModule != null)
                {
                    JSONObject imageData = agentModule.optJSONObject("imageData");
                    JSONObject phone = agentModule.optJSONObject("phone");
                    AgentContact listingAgentContact = new AgentContact();
                    listingAgentContact.setName(agentModule.optString("displayName"));
                    listingAgentContact.setBusinessName(agentModule.optString("businessName"));
                    if (imageData != null)
                    {
                    listingAgentContact.setImageUrl(imageData.optString("url"));
                    }
                    if (phone != null)
                    {
                        // Joins the three phone parts with dashes, e.g. areacode "206", prefix
                        // "555", number "0100" gives "206-555-0100"; absent parts become empty
                        // strings.
                        listingAgentContact.setPhoneNumber(String.format("%s-%s-%s",phone.optString("areacode"),
                                phone.optString("prefix"),
                                phone.optString("number")));
                    }
                    contact.setListingAgentContact(listingAgentContact);
                }
                 contactRecipients = data.optJSONArray("contactRecipients");
                 // Only the first recipient is read; a missing or empty array leaves the premier
                 // fields unset.
                 JSONObject contactRecipientsObj = contactRecipients != null ? contactRecipients.optJSONObject(0) : null;
                 if (contactRecipientsObj != null)
                 {
                    	// The recipient's encoded id and phone are stored on the contact itself,
                    	// not on an AgentContact.
                    	contact.setPremierEncodedZuid(contactRecipientsObj.optString("encodedZuid"));
                    	JSONObject phone = contactRecipientsObj.optJSONObject("phone");
                    	if (phone != null)
                            {
                            contact.setPremierAgentContact(String.format("%s-%s-%s",phone.optString("areacode"),
                                                                                    phone.optString("prefix"),
                                                                                    phone.optString("number")));
                            }
                  }
            }
            else if (!StringTool.isEmpty(variant) && variant.equalsIgnoreCase(VARIANT_SUPER_TRAFFIC_OPTIMIZED))
             {
                 JSONArray footers, contactRecipients;
                 List<Footer> footerList;
                 contact = new ForSaleContact();
                 contact.setVariant(variant);
                 contact.setOptimizedTitle(data.optString("title"));
                 contactRecipients = data.optJSONArray("contactRecipients");
                 // Here the first recipient supplies the optimized image and description instead
                 // of premier agent data.
                 JSONObject contactRecipientsObj = contactRecipients != null ? contactRecipients.optJSONObject(0) : null;
                 if (contactRecipientsObj != null)
                 {
                     JSONObject imageData = contactRecipientsObj.optJSONObject("imageData");
                     if (imageData != null)
                     {
                         contact.setOptimizedImageUrl(imageData.optString("url"));
                     }
                     contact.setOptimizedDescription(contactRecipientsObj.optString("description"));
                 }
                 footers = data.optJSONArray("footers");
                 footerList = new ArrayList<Footer>();
                 // The null test sits in the loop condition, so a missing "footers" array gives an
                 // empty list rather than null.
                 for (int i = 0; footers != null && i < footers.length(); i++) {
                     JSONObject footerObj = footers.optJSONObject(i);
                     Footer mFooter = new Footer();
                     mFooter.setContent(footerObj.optString("text"));
                     // Each footer's image comes from its "url" key and its text from "text".
                     mFooter.setImageUrl(footerObj.optString("url"));
                     footerList.add(mFooter);
                 }
                 contact.setFooterList(footerList);
             }
            return contact;
        }
        else
            return null;
    }

}
