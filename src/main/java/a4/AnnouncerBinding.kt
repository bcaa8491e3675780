package a4

import db.WordsDao

/** Repository of the dial pad's voice words (accept / decline / auto-reply / block), over [WordsDao]. */
class AnnouncerBinding(val wordsDao: WordsDao)
