package com.mivorio.dev677622.app744044;

/**
 * Where a banner stands.
 */
final class AdPlacements {

    enum BannerPlacement {
        CONTENT
    }
}
