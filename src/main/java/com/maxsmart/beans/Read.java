/*
 * Plain holder of one recently read book, filled through its setters; the recent list shows name
 * and date and passes bookid, name and description on when the book is reopened.
 */
package com.maxsmart.beans;

/**
 * 已读: one row of tb_read, a book opened lately.
 */
public class Read {
	private int id;
	private String bookid;
	private String name;
	private String description;
	private String date;

	public void setId(int id) {
		this.id = id;
	}

	public String getBookid() {
		return bookid;
	}

	public void setBookid(String bookid) {
		this.bookid = bookid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
