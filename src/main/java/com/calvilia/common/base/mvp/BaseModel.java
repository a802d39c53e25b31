package com.calvilia.common.base.mvp;

/**
 * MVP 中的 Model
 */
public interface BaseModel {
}
