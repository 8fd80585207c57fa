package com.elvetec.newcare.bean.DiseaseGetDiseases;

/**
 * One body part of the DiseaseGetBody reply, with the URL of its tile image.
 */
public class DiseaseGetBodyBean {
    String BodyID;
    String BodyName;
    String ImageUrl;

    public String getBodyID() {
        return BodyID;
    }

    public String getBodyName() {
        return BodyName;
    }

    public void setBodyName(String bodyName) {
        BodyName = bodyName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
