/*
 * Flip states that the rotate and scale animation listeners read and reset.
 */
package com.gardatia.appmaster.util;

enum AnimationMode {

    NONE, ROTATE, SCALE, ALPHA

}
