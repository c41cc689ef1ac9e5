package com.belravel.razer.bean;

/**
 * Bean Class to store the Pinless Mobile TopUp and Status Response
 */
public class TopupResponseBean extends CommonResponseBean
{

}
