package com.app.donghubap.user.subscribed.model;

/**
 * Holds no fields; nothing of any parsed content is kept.
 */
public class SubscribedModel {
}
