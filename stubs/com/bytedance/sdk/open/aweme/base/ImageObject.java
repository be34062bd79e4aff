// Stand-in for the Douyin OpenSDK (not served): images to share, by local path.
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class ImageObject {
    public ArrayList<String> mImagePaths;
}
