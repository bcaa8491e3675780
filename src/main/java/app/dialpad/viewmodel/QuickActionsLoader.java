/*
 * Coroutine body that takes a list of WordsModel entries and sorts them into the accept, decline,
 * auto-reply and block word lists of the DialPadViewModel working copy. create stores the list in
 * items, and invoke runs invokeSuspend once. The body has no suspension point, so it finishes in a
 * single pass. While the firstTimeCheck preference reads true, each empty list gets one default
 * word. At the end the snapshot in viewModel.settings is replaced with a copy of the working copy,
 * so the snapshot starts out equal to the loaded state.
 */
package app.dialpad.viewmodel;

import com.google.android.gms.internal.measurement.v5_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;


import app.model.DialPadData;
import app.model.WordsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.announcer.AnnouncerPreferences;

public final class QuickActionsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * The list handed to create. It is held as Object and cast back to List in invokeSuspend.
    */
   public Object items;
   public final AnnouncerPreferences prefs;
   public final DialPadViewModel viewModel;

   public QuickActionsLoader(DialPadViewModel viewModel, AnnouncerPreferences prefs, Continuation completion) {
      // Arity 2 matches Function2: the list value plus the continuation.
      super(2, completion);
      this.viewModel = viewModel;
      this.prefs = prefs;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // A fresh instance for each call keeps each run's list separate from every other run.
      QuickActionsLoader loader = new QuickActionsLoader(this.viewModel, this.prefs, completion);
      loader.items = value;
      return loader;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The cast to List happens before any word list is touched, so a value that is not a list
      // fails here.
      return ((QuickActionsLoader)this.create((List)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      List items = (List)this.items;
      DialPadViewModel viewModel = this.viewModel;

      // Splits the stored words into the four quick-action categories
      DialPadData acceptData = (DialPadData)viewModel.settingsState.getValue();
      // Matching lowercases both sides with Locale.ROOT, so it ignores case, and a null category
      // never matches. For example, categories "ANSWER", "answer" and "Answers" yield two accept
      // words. Entries that match none of the four names end up in no list.
      ArrayList acceptCandidates = new ArrayList(items);
      ArrayList acceptWords = new ArrayList();
      for (Object item : acceptCandidates) {
         String category = ((WordsModel)item).wordCategory;
         String lowerCategory = category != null ? category.toLowerCase(Locale.ROOT) : null;
         if (Intrinsics.areEqual(lowerCategory, "Answer".toLowerCase(Locale.ROOT))) {
            acceptWords.add(item);
         }
      }
      // Setting a new ArrayList replaces the previous list object rather than adding to it, so
      // earlier contents are dropped.
      acceptData.setAcceptWordsList(new ArrayList(acceptWords));

      DialPadData declineData = (DialPadData)viewModel.settingsState.getValue();
      ArrayList declineCandidates = new ArrayList(items);
      ArrayList declineWords = new ArrayList();
      for (Object item : declineCandidates) {
         String category = ((WordsModel)item).wordCategory;
         String lowerCategory = category != null ? category.toLowerCase(Locale.ROOT) : null;
         if (Intrinsics.areEqual(lowerCategory, "Decline".toLowerCase(Locale.ROOT))) {
            declineWords.add(item);
         }
      }
      declineData.setDeclineWordsList(new ArrayList(declineWords));

      DialPadData autoReplyData = (DialPadData)viewModel.settingsState.getValue();
      ArrayList autoReplyCandidates = new ArrayList(items);
      ArrayList autoReplyWords = new ArrayList();
      for (Object item : autoReplyCandidates) {
         String category = ((WordsModel)item).wordCategory;
         String lowerCategory = category != null ? category.toLowerCase(Locale.ROOT) : null;
         // The space is part of the match: "AUTO REPLY" matches, while "AutoReply" does not.
         if (Intrinsics.areEqual(lowerCategory, "Auto Reply".toLowerCase(Locale.ROOT))) {
            autoReplyWords.add(item);
         }
      }
      autoReplyData.setAutoReplyWordsList(new ArrayList(autoReplyWords));

      DialPadData blockData = (DialPadData)viewModel.settingsState.getValue();
      ArrayList blockCandidates = new ArrayList(items);
      ArrayList blockWords = new ArrayList();
      for (Object item : blockCandidates) {
         String category = ((WordsModel)item).wordCategory;
         String lowerCategory = category != null ? category.toLowerCase(Locale.ROOT) : null;
         if (Intrinsics.areEqual(lowerCategory, "Block".toLowerCase(Locale.ROOT))) {
            blockWords.add(item);
         }
      }
      blockData.setBlockWordsList(new ArrayList(blockWords));

      // On first run every empty category gets one default word
      if (this.prefs.prefs.getBoolean("firstTimeCheck", true)) {
         // Each default's last argument is the same text its category filter above matches, for
         // example "Answer" here and "Auto Reply" below.
         if (((DialPadData)viewModel.settingsState.getValue()).getAcceptWordsList().isEmpty()) {
            ((DialPadData)viewModel.settingsState.getValue()).getAcceptWordsList().add(new WordsModel((String)null, "Accept", "Answer"));
         }

         if (((DialPadData)viewModel.settingsState.getValue()).getDeclineWordsList().isEmpty()) {
            ((DialPadData)viewModel.settingsState.getValue()).getDeclineWordsList().add(new WordsModel((String)null, "Decline", "Decline"));
         }

         if (((DialPadData)viewModel.settingsState.getValue()).getAutoReplyWordsList().isEmpty()) {
            ((DialPadData)viewModel.settingsState.getValue()).getAutoReplyWordsList().add(new WordsModel((String)null, "Reply", "Auto Reply"));
         }

         if (((DialPadData)viewModel.settingsState.getValue()).getBlockWordsList().isEmpty()) {
            ((DialPadData)viewModel.settingsState.getValue()).getBlockWordsList().add(new WordsModel((String)null, "Block", "Block"));
         }

         v5_2.n(this.prefs.prefs, "firstTimeCheck", false);
      }

      // Taking the snapshot after the lists are filled and the defaults added makes saveSettings
      // compare against this loaded state rather than the default object the snapshot started as.
      viewModel.settings = ((DialPadData)viewModel.settingsState.getValue()).copy();
      return Unit.INSTANCE;
   }
}
