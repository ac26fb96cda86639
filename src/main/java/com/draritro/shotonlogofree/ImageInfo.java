/*
 * Carries the newest image's file path out of LatestImageFinder.getLatestImageInfo.
 */
package com.draritro.shotonlogofree;

public class ImageInfo {
  public String path;
}
