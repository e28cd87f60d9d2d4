package com.app.donghubap.user.home.model;

/**
 * No fields, so a reply parsed into it keeps nothing of its content.
 */
public class GenreResponse {
}
