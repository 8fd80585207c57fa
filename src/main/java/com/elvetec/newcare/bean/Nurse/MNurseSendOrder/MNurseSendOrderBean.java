/*
 * Declares an empty class with no fields or methods.
 */
package com.elvetec.newcare.bean.Nurse.MNurseSendOrder;

public class MNurseSendOrderBean  {
}
