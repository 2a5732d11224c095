/*
 * Holds the data part of the startup configuration answer as plain mutable beans. ConfigResponse
 * sits at the top, with an Upgrade notice and an Ads group whose entries are Slot values, each a
 * placement and an int percentage. Nothing here parses or checks values: whatever builds the
 * object from the JSON sets the private fields, and callers read them through the getters.
 */
package com.lanvevan.free.retrofit;

/**
 * The startup configuration: the minimum supported version, the device authentication status,
 * the upgrade notice and the ad placements with the share of each.
 */
public class ConfigResponse {
    /**
     * Kept as a String rather than a number, so comparing it with the app version is left to the
     * caller; a plain string comparison orders "2.10" before "2.9".
     */
    private String minSupVer;
    /**
     * Also free text: no values are defined here, so callers must match whatever the backend sends
     * and handle null.
     */
    private String devAuthStatus;
    /**
     * Stays null unless the deserializer sets it, so readers must check it before use.
     */
    private Upgrade upgrade;
    /**
     * Like every object field here it can be null, and an Ads that is present may still hold null
     * slots.
     */
    private Ads ads;

    public String getMinSupVer() {
        return minSupVer;
    }

    /**
     * This setter and every other one here store the value as given with no check, null included.
     */
    public void setMinSupVer(String minSupVer) {
        this.minSupVer = minSupVer;
    }

    public String getDevAuthStatus() {
        return devAuthStatus;
    }

    public void setDevAuthStatus(String devAuthStatus) {
        this.devAuthStatus = devAuthStatus;
    }

    /**
     * Returns the stored object itself, so changes made through it show in this response.
     */
    public Upgrade getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    /**
     * Returns the shared Ads object or null, and each of its getters can in turn return null.
     */
    public Ads getAds() {
        return ads;
    }

    public void setAds(Ads ads) {
        this.ads = ads;
    }

    /**
     * The upgrade notice.
     */
    public static class Upgrade {
        /**
         * url, image, button, content and title are free text with no format check, so an empty or
         * null value passes through unchanged.
         */
        private String url;
        /**
         * An int, so it reads 0 when unset, and a reader cannot tell that apart from an explicit
         * 0.
         */
        private int times;
        private String image;
        private String button;
        private String content;
        private String title;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getTimes() {
            return times;
        }

        /**
         * Any int is accepted, negatives included.
         */
        public void setTimes(int times) {
            this.times = times;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * The ad placements, one slot each.
     */
    public static class Ads {
        /**
         * Each field is an independent Slot. Nothing ties the percentages of sibling slots
         * together, so they need not add up to 100.
         */
        private Slot welcomeInterstitial;
        private Slot inuseInterstitial;
        private Slot mainTinyBannerAdmob;
        private Slot searchTinyBannerAdmob;
        private Slot menuTinyBannerAdmob;
        private Slot playlistTinyBannerAdmob;
        private Slot searchBigBannerAdmob;
        private Slot menuBigBannerAdmob;
        private Slot playlistNativeAdmob;
        private Slot discoverNativeAdmob;
        /**
         * Several slots cover the same screen and size with different suffixes; choosing among
         * them is left to callers.
         */
        private Slot mainTinyBannerFluctAdx;
        private Slot searchBigBannerFluctAdx;
        private Slot searchBigBannerFluct;
        private Slot searchBigBannerZucks;
        private Slot menuBigBannerFluctAdx;
        private Slot menuBigBannerFluct;
        private Slot menuBigBannerZucks;
        private Slot timeoffBigBannerFluct;
        private Slot timeoffBigBannerZucks;
        private Slot playlistNativeFacebook;
        private Slot discoverNativeFacebook;

        /**
         * The same pattern holds for all 21 slot getters: each returns the stored Slot or null,
         * never a default Slot.
         */
        public Slot getWelcomeInterstitial() {
            return welcomeInterstitial;
        }

        public void setWelcomeInterstitial(Slot welcomeInterstitial) {
            this.welcomeInterstitial = welcomeInterstitial;
        }

        public Slot getInuseInterstitial() {
            return inuseInterstitial;
        }

        public void setInuseInterstitial(Slot inuseInterstitial) {
            this.inuseInterstitial = inuseInterstitial;
        }

        public Slot getMainTinyBannerAdmob() {
            return mainTinyBannerAdmob;
        }

        public void setMainTinyBannerAdmob(Slot mainTinyBannerAdmob) {
            this.mainTinyBannerAdmob = mainTinyBannerAdmob;
        }

        public Slot getSearchTinyBannerAdmob() {
            return searchTinyBannerAdmob;
        }

        public void setSearchTinyBannerAdmob(Slot searchTinyBannerAdmob) {
            this.searchTinyBannerAdmob = searchTinyBannerAdmob;
        }

        public Slot getMenuTinyBannerAdmob() {
            return menuTinyBannerAdmob;
        }

        public void setMenuTinyBannerAdmob(Slot menuTinyBannerAdmob) {
            this.menuTinyBannerAdmob = menuTinyBannerAdmob;
        }

        public Slot getPlaylistTinyBannerAdmob() {
            return playlistTinyBannerAdmob;
        }

        public void setPlaylistTinyBannerAdmob(Slot playlistTinyBannerAdmob) {
            this.playlistTinyBannerAdmob = playlistTinyBannerAdmob;
        }

        public Slot getSearchBigBannerAdmob() {
            return searchBigBannerAdmob;
        }

        public void setSearchBigBannerAdmob(Slot searchBigBannerAdmob) {
            this.searchBigBannerAdmob = searchBigBannerAdmob;
        }

        public Slot getMenuBigBannerAdmob() {
            return menuBigBannerAdmob;
        }

        public void setMenuBigBannerAdmob(Slot menuBigBannerAdmob) {
            this.menuBigBannerAdmob = menuBigBannerAdmob;
        }

        public Slot getPlaylistNativeAdmob() {
            return playlistNativeAdmob;
        }

        public void setPlaylistNativeAdmob(Slot playlistNativeAdmob) {
            this.playlistNativeAdmob = playlistNativeAdmob;
        }

        public Slot getDiscoverNativeAdmob() {
            return discoverNativeAdmob;
        }

        public void setDiscoverNativeAdmob(Slot discoverNativeAdmob) {
            this.discoverNativeAdmob = discoverNativeAdmob;
        }

        public Slot getMainTinyBannerFluctAdx() {
            return mainTinyBannerFluctAdx;
        }

        public void setMainTinyBannerFluctAdx(Slot mainTinyBannerFluctAdx) {
            this.mainTinyBannerFluctAdx = mainTinyBannerFluctAdx;
        }

        public Slot getSearchBigBannerFluctAdx() {
            return searchBigBannerFluctAdx;
        }

        public void setSearchBigBannerFluctAdx(Slot searchBigBannerFluctAdx) {
            this.searchBigBannerFluctAdx = searchBigBannerFluctAdx;
        }

        public Slot getSearchBigBannerFluct() {
            return searchBigBannerFluct;
        }

        public void setSearchBigBannerFluct(Slot searchBigBannerFluct) {
            this.searchBigBannerFluct = searchBigBannerFluct;
        }

        public Slot getSearchBigBannerZucks() {
            return searchBigBannerZucks;
        }

        public void setSearchBigBannerZucks(Slot searchBigBannerZucks) {
            this.searchBigBannerZucks = searchBigBannerZucks;
        }

        public Slot getMenuBigBannerFluctAdx() {
            return menuBigBannerFluctAdx;
        }

        public void setMenuBigBannerFluctAdx(Slot menuBigBannerFluctAdx) {
            this.menuBigBannerFluctAdx = menuBigBannerFluctAdx;
        }

        public Slot getMenuBigBannerFluct() {
            return menuBigBannerFluct;
        }

        public void setMenuBigBannerFluct(Slot menuBigBannerFluct) {
            this.menuBigBannerFluct = menuBigBannerFluct;
        }

        public Slot getMenuBigBannerZucks() {
            return menuBigBannerZucks;
        }

        public void setMenuBigBannerZucks(Slot menuBigBannerZucks) {
            this.menuBigBannerZucks = menuBigBannerZucks;
        }

        public Slot getTimeoffBigBannerFluct() {
            return timeoffBigBannerFluct;
        }

        public void setTimeoffBigBannerFluct(Slot timeoffBigBannerFluct) {
            this.timeoffBigBannerFluct = timeoffBigBannerFluct;
        }

        public Slot getTimeoffBigBannerZucks() {
            return timeoffBigBannerZucks;
        }

        public void setTimeoffBigBannerZucks(Slot timeoffBigBannerZucks) {
            this.timeoffBigBannerZucks = timeoffBigBannerZucks;
        }

        public Slot getPlaylistNativeFacebook() {
            return playlistNativeFacebook;
        }

        public void setPlaylistNativeFacebook(Slot playlistNativeFacebook) {
            this.playlistNativeFacebook = playlistNativeFacebook;
        }

        public Slot getDiscoverNativeFacebook() {
            return discoverNativeFacebook;
        }

        public void setDiscoverNativeFacebook(Slot discoverNativeFacebook) {
            this.discoverNativeFacebook = discoverNativeFacebook;
        }
    }

    /**
     * An ad unit and the share of requests it gets.
     */
    public static class Slot {
        /**
         * The unit id as the backend sends it, null when absent.
         */
        private String placement;
        /**
         * Stored with no range check, so 0 (also the value when unset), negative values and values
         * above 100 all pass through; how the share is applied is up to the caller.
         */
        private int percentage;

        public String getPlacement() {
            return placement;
        }

        public void setPlacement(String placement) {
            this.placement = placement;
        }

        public int getPercentage() {
            return percentage;
        }

        public void setPercentage(int percentage) {
            this.percentage = percentage;
        }
    }
}
