package com.belravel.razer.bean;

/**
 * Bean Class to store the Bill Confirm Request
 */
public class BillConfirmRequestBean extends MobileConfirmRequestBean
{

}
