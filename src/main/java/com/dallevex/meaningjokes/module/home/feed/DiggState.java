/*
 * Three digg states for an item: none, down or up.
 */
package com.dallevex.meaningjokes.module.home.feed;

/**
 *Digg的状态
 */
public enum DiggState {
    none,
    down,
    up
}
