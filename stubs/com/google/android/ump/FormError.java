package com.google.android.ump;

/** Stand-in for the User Messaging Platform's error. */
public class FormError {
}
