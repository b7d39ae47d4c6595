/*
 * Two values naming a slide direction: right or left.
 */
package com.gardatia.appmaster.ui.activity;

enum SlideDirection {
	RIGHT, LEFT;
}
