/*
 * Maps a room's draft rent response. data gives the rent id, the count of attached images, a
 * thumbnail and the renter record.
 */
package com.cyvetor.android.bean;

/**
 * The draft rent of a room with its renter and image count (rent/secondpartyinfo). renterInfo
 * has the same fields as SecondRentedInfoRes.DataBean, so that class is reused for it.
 */
public class SecondRentInfoRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * fileCount is integer text; thumbnail is Base64 image data.
     */
    public static class DataBean {
        private String rentId;
        /**
         * Text, so parse it before comparing, for example "3" to 3; a null or empty value makes
         * Integer.parseInt fail.
         */
        private String fileCount;
        /**
         * Base64 text that must be decoded into bytes before it can be shown as an image.
         */
        private String thumbnail;
        /**
         * Because both responses share this class, a change to its fields changes both of them.
         */
        private SecondRentedInfoRes.DataBean renterInfo;

        public String getRentId() {
            return rentId;
        }

        public String getFileCount() {
            return fileCount;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public SecondRentedInfoRes.DataBean getRenterInfo() {
            return renterInfo;
        }
    }
}
