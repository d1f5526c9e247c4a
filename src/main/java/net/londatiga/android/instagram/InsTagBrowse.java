/*
 * Fetches one page of recent media for a fixed tag from the Instagram API on whichever thread runs
 * it. It keeps only items whose type is image, wraps each in UserInfo, and hands the list and the
 * pagination next_url to a listener. If a URL was given to the constructor, such as a next_url
 * from an earlier result, it requests that page as is. Otherwise it builds a first-page request
 * carrying either the access token or the client ID, whichever setter was called last. Any failure
 * during the request or parsing is reported through onException rather than thrown.
 */
package net.londatiga.android.instagram;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InsTagBrowse implements Runnable{
    /**
     * True when setAccessToken was called last and false after setClientID; it chooses which
     * credential the first-page request carries.
     */
    private boolean isToken;

    private String accessToken;
    private String clientID;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        isToken = true;
        this.accessToken = accessToken;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        isToken = false;
        this.clientID = clientID;
    }

    private TagBrowseListener listener;
    private List<UserInfo> list;
    /**
     * Full page URL; when it is null or empty, run builds the first-page request instead.
     */
    private String getUrl;

    public interface TagBrowseListener {
        public abstract void onException();

        /**
         * nextString is the pagination next_url of the page just read.
         */
        public abstract void onResult(List<UserInfo> profilPicture, String nextString);
    }

    public InsTagBrowse(TagBrowseListener l) {
        this.listener = l;
    }

    public InsTagBrowse(TagBrowseListener l,String url){
        this.listener = l;
        this.getUrl=url;
    }

    public void run() {
        // A new list on each run, so results from earlier runs are not mixed in; onResult receives
        // this object.
        list = new ArrayList();

        try {

            if ((getUrl!=null)&&(!getUrl.isEmpty())){

                InstagramRequest request = new InstagramRequest();

                // The URL is used as given, with no parameters added.
                String response = request.get(getUrl, null);

                if (!response.equals("")) {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray jArray = jObject.getJSONArray("data");

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);

                        if (jsonObject.getString("type").equals("image")) {
                            UserInfo userInfo = new UserInfo(jsonObject);

                            list.add(userInfo);
                        }
                    }

                    // A response without pagination or next_url throws here, so the listener gets
                    // onException instead of onResult.
                    if (listener != null){
                        JSONObject jo = jObject.getJSONObject("pagination");

                        listener.onResult(list, jo.getString("next_url"));
                    }
                }
            }else {
                Map<String, String> params = new LinkedHashMap();

                params.put("max_tag_id", "0");
                params.put("min_tag_id", "0");

                // Only one credential is added, chosen by isToken.
                if (isToken) {
                    params.put("access_token", accessToken);
                } else {
                    params.put("client_id", clientID);
                }

                InstagramRequest request = new InstagramRequest();

                String response = request.get("https://api.instagram.com/v1/tags/squarequick/media/recent", params);

                if (!response.equals("")) {
                    JSONObject jObject = new JSONObject(response);

                    JSONArray jArray = jObject.getJSONArray("data");

                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);

                        if (jsonObject.getString("type").equals("image")) {
                            UserInfo userInfo = new UserInfo(jsonObject);

                            list.add(userInfo);
                        }
                    }

                    if (listener != null){
                        JSONObject jo = jObject.getJSONObject("pagination");

                        listener.onResult(list, jo.getString("next_url"));
                    }
                }
            }
        } catch (Exception e) {
            // Network errors, malformed JSON and missing fields all end here; nothing is returned
            // to the caller, so the listener is the only signal.
            if (this.listener != null) {
                this.listener.onException();
            }

            e.printStackTrace();
        }
    }
}
