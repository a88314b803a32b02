// Stand-in for Facebook Audience Network's AdSize; no ad service is reached here.
package com.facebook.ads;

public enum AdSize
{
    BANNER_HEIGHT_50
}
