/*
 * Raw-typed SectionEntity used either as a header with a title or as an untyped row item.
 */
package com.honeywell.cardiagnose.diagnosis.quickcheck.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * header类
 */
public class QuickCheck extends SectionEntity {
    public QuickCheck(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * The item is stored untyped, so callers must cast it when they read it back.
     */
    public QuickCheck(Object o) {
        super(o);
    }
}
