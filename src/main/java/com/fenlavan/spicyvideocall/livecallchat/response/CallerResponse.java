package com.fenlavan.spicyvideocall.livecallchat.response;

/**
 * The partner chosen from the video list; the same shape as a random match.
 */
public class CallerResponse extends ChatUserResponse {
}
