package com.obvelor.lisa.asset;

/**
 * The context in which assets are edited and run.
 */
public class AssetContext {
}
