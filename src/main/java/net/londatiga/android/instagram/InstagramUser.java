/*
 * Holds a user's profile fields and access token, and runs three Instagram API calls for that
 * user, each on its own new thread: liking a media item, removing that like, and listing the ids
 * of media the user has liked. Results go only to the listener passed in and are delivered on the
 * worker thread, so callers that touch views must switch threads themselves. The like and unlike
 * calls treat a meta code of 200 as success, and treat any other code, a null reply or an
 * exception as failure.
 */
package net.londatiga.android.instagram;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.londatiga.android.instagram.util.Cons;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstagramUser {
    public String id;
    public String fullName;
    public String username;
    public String profilPicture;
    /**
     * Sent with every request this class makes.
     */
    public String accessToken;

    /**
     * Reused across updataLikes calls and handed to the listener itself, not as a copy.
     */
    private List<String> likeIDs;

    public interface LikeMediaListener {
        public abstract void onFinish();

        public abstract void onFailure();
    }

    /**
     * Returns at once; the POST runs on a new thread and the outcome arrives later through the
     * listener.
     */
    public void likeMedia(final String mediaID, final LikeMediaListener listener) {
        new Thread() {
            public void run() {
                try {

                    InstagramRequest ir = new InstagramRequest(accessToken);

                    String json = ir.post("https://api.instagram.com/v1" + Cons.GetLikeURL(mediaID), null);

                    if (json != null) {

                        JSONObject jObject = new JSONObject(json);
                        // Success is judged by the code field inside the reply's meta object.
                        int statue = jObject.getJSONObject("meta").getInt("code");

                        if (statue == 200) {
                            if (listener != null) {
                                listener.onFinish();
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailure();
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                } catch (Exception e) {

                    if (listener != null) {
                        listener.onFailure();
                    }

                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Follows the same flow as likeMedia but sends a DELETE to the same like path.
     */
    public void delLikeMedia(final String mediaID, final LikeMediaListener listener) {
        new Thread() {
            public void run() {
                try {

                    InstagramRequest ir = new InstagramRequest(accessToken);

                    String json = ir.del("https://api.instagram.com/v1" + Cons.GetLikeURL(mediaID), null);

                    if (json != null) {

                        JSONObject jObject = new JSONObject(json);
                        int statue = jObject.getJSONObject("meta").getInt("code");

                        if (statue == 200) {
                            if (listener != null) {
                                listener.onFinish();
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailure();
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }

                } catch (Exception e) {

                    if (listener != null) {
                        listener.onFailure();
                    }

                    e.printStackTrace();
                }
            }
        }.start();
    }

    public interface LikedIDListener {
        public abstract void onFinish(List<String> likedIDs);

        public abstract void onFailure();
    }

    /**
     * Empties the shared id list on the calling thread before the request starts, so a caller
     * still holding the list from an earlier onFinish sees it cleared.
     */
    public void updataLikes(final LikedIDListener listener) {
        if (likeIDs == null) {
            likeIDs = new ArrayList<String>();
        }

        likeIDs.clear();

        new Thread() {
            public void run() {
                try {
                    InstagramRequest ir = new InstagramRequest(accessToken);

                    // Reads only the first page of liked media; pagination is not followed.
                    String json = ir.get("https://api.instagram.com/v1/users/self/media/liked", null);

                    if (!json.equals("")) {

                        JSONObject jsonObjects = new JSONObject(json);

                        JSONArray jArray = jsonObjects.getJSONArray("data");

                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jsonObject = jArray.getJSONObject(i);

                            // Only each item's id is kept; all other fields are dropped.
                            String id = jsonObject.getString("id");
                            Log.d("MyTest", " id " + id);
                            likeIDs.add(id);
                        }

                        if (listener != null) {
                            // Hands over the shared field, which the next updataLikes call clears.
                            listener.onFinish(likeIDs);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                } catch (Exception e) {

                    // A null reply also ends here, because calling equals on it throws.
                    if (listener != null) {
                        listener.onFailure();
                    }

                    e.printStackTrace();
                }
            }
        }.start();

    }

}
