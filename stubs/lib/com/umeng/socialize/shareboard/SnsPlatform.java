// Stand-in for the Umeng share service (com.umeng.socialize): a platform on the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
