package com.danikula.videocache.file;

// Stand-in for AndroidVideoCache's FileNameGenerator: names the cache file of a video url.

public interface FileNameGenerator {
    String generate(String url);
}
