/*
 * Wraps one media item's JSON object and reads its fields on demand: image URLs at three
 * resolutions, the poster's name and picture, the like count, the media id and its link. Each
 * getter parses its path and stores the string in a field for later calls. A missing key is caught
 * and printed, and the getter then returns null. newestLikeCount fetches the item again by id with
 * a given token and reads the like count from the new data.
 */
package net.londatiga.android.instagram;

import net.londatiga.android.instagram.util.Cons;

import org.json.JSONObject;

public class UserInfo {
    private String lowImageUrl;

    private String standardImageUrl;

    private String thumbnailImageUrl;

    private String userName;

    private String fullName;

    private String imageUrl;

    private String likeCount;
    private String mediaID;
    private String linkUrl;

    /**
     * Source for every getter; it is kept whole, so fields are parsed only when asked for.
     */
    private JSONObject jObject;

    public UserInfo(JSONObject jObject){
        this.jObject=jObject;
    }

    /**
     * Reads the path images.low_resolution.url; later calls return the stored value without
     * parsing again.
     */
    public String getLowImage(){
        if (lowImageUrl==null||lowImageUrl==""){
            try {
                lowImageUrl = jObject.getJSONObject("images").getJSONObject("low_resolution").getString("url");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return lowImageUrl;
    }

    public String getStandardImage(){
        if (standardImageUrl==null||standardImageUrl==""){
            try {
                standardImageUrl = jObject.getJSONObject("images").getJSONObject("standard_resolution").getString("url");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return standardImageUrl;
    }

    /**
     * The thumbnail URL sits under images, next to low_resolution and standard_resolution.
     */
    public String getThumbnailImage(){
        if (thumbnailImageUrl==null||thumbnailImageUrl==""){
            try {
                thumbnailImageUrl = jObject.getJSONObject("images").getJSONObject("thumbnail").getString("url");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return thumbnailImageUrl;
    }

    /**
     * Reads from the nested user object, not from a top-level field.
     */
    public String getUserName(){
        if (userName==null||userName==""){
            try {
                userName = jObject.getJSONObject("user").getString("username");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return userName;
    }

    public String getFullName(){
        if (fullName==null||fullName==""){
            try {
                fullName = jObject.getJSONObject("user").getString("username");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return fullName;
    }


    /**
     * Reads the poster's profile_picture from the user object, not an image of the media itself.
     */
    public String getUserPortrait(){
        if (imageUrl==null||imageUrl==""){
            try {
                imageUrl = jObject.getJSONObject("user").getString("profile_picture");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return imageUrl;
    }

    /**
     * Read with getString, so on Android's org.json a numeric count comes back as text; for
     * example, 42 becomes "42".
     */
    public String getLikeCount(){
        if (likeCount==null||likeCount==""){
            try {
                likeCount = jObject.getJSONObject("likes").getString("count");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return likeCount;
    }

    /**
     * newestLikeCount uses this id to request the item again.
     */
    public String getMediaID(){
        if (mediaID==null||mediaID==""){
            try {
                mediaID = jObject.getString("id");

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return mediaID;
    }

    public String getUserPhotoLink(){
        if (linkUrl==null||linkUrl==""){
            try {
                linkUrl = jObject.getString("link");
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return linkUrl;
    }

    // Requests this media again and returns its current like count, "0" on failure
    public String newestLikeCount(String accessToken){
        // Uses the token passed in; this object stores none of its own.
        InstagramRequest request = new InstagramRequest(accessToken);

        try {
            String response = request.get(Cons.GetMediaDataURL(getMediaID()), null);

            if (!response.equals("")) {
                JSONObject jObject = new JSONObject(response);

                // The media object sits under data; a temporary UserInfo reads likes.count from it
                // using the same path this object uses.
                jObject = jObject.getJSONObject("data");

                UserInfo userInfo = new UserInfo(jObject);

                // May be null if the new data lacks likes.count, because getLikeCount catches that
                // error; "0" is returned only when the request or the parse fails.
                return userInfo.getLikeCount();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        return "0";
    }
}
