/*
 * Holds one ad entry's title, image URL and app URL, each with a getter and setter, and does no
 * checking of the values.
 */
package com.pelrara.display.onscreen.clock.Model;

public class AdsModel
{

    private String title;

    private String imageUrl;

    private String urlApp;

    public String getUrlApp() {
        return urlApp;
    }

    public void setUrlApp(String urlApp) {
        this.urlApp = urlApp;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getApptitle()
    {
        return title;
    }

    public void setAppTitle(String title)
    {
        this.title = title;
    }
}
