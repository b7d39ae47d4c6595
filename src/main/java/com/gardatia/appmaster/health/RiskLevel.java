/*
 * Three levels that HealthCard derives from memory use or app share.
 */
package com.gardatia.appmaster.health;

public enum RiskLevel {LOW, NORMAL, HIGHT}
