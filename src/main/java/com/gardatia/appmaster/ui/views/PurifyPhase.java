package com.gardatia.appmaster.ui.views;

/**
 * Drawing phase of PurifyProgressView: nothing yet, the shrinking capsule, or the progress ring.
 */
enum PurifyPhase {
    PHASE_NONE,
    SCALE_REDUCE_PHASE,
    ROTATE_PHASE
}
