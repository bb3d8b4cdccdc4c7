package com.jd.dh.app.net;

import com.jd.dh.app.api.InquireRepository;

import javax.inject.Inject;

/**
 * A request about an inquiry order; ControllerComponent.inject fills its repository.
 */
public class InquiryOrderRequest {

    @Inject
    InquireRepository inquireRepository;
}
