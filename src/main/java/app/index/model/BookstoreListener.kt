package app.index.model

/** Marks a bookstore tab presenter; it asks for no members. */
interface BookstoreListener
