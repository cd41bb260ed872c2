package com.study.medical.ui.entity;

import com.study.medical.base.BaseData;

/**
 * The result of saving a card answer (user/setexamcard); no field is read.
 */
public class SetExamData extends BaseData {
}
