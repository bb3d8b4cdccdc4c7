package com.jd.dh.app.api.mine;

import java.io.Serializable;

/**
 * 审核未通过的资质项
 */
public class QualificationDTOEntity implements Serializable {
}
