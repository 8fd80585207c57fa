package com.elvetec.newcare.bean;

/**
 * The position fix PositioningActivty expects on its what==1 message; the same data as Locations.
 */
public class Locationss extends Locations {
}
