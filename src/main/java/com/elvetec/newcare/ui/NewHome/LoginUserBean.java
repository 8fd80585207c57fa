/*
 * Serializable type that declares no fields or methods of its own.
 */
package com.elvetec.newcare.ui.NewHome;

import java.io.Serializable;

public class LoginUserBean implements Serializable{
}
