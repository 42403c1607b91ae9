/*
 * Holds the app's user-facing text as public static String fields that other code reads directly,
 * and replaces the whole set at once when a language is chosen. setLanguage maps a language code
 * to one of four loaders, and each loader overwrites the fields with Traditional Chinese,
 * Simplified Chinese, English or Japanese text. An unrecognized code falls back to Traditional
 * Chinese. Most fields start as the empty string, so setLanguage or a loader must run before
 * screens read them. The fields are shared mutable state with no locking, and
 * appDescriptionMessage and watchVideoAdText also embed values that are read from AppConfig when a
 * loader runs.
 */
package com.renrarex.myguess.game;

/**
 * ===== 多語言字串常數類別 =====<br>
 *
 * 【功能描述】<br>
 * 此類別集中管理應用程式中所有 UI 顯示文字的多語言常數定義，
 * 支援繁體中文 (ZHT)、簡體中文 (ZHC)、
 * 英文 (ENG) 及日文 (JP) 四種語言。<br><br>
 *
 * 【設計說明】<br>
 * - 所有字串皆為 static 靜態變數，由 setLanguage 方法動態切換<br>
 * - 採用 catch(Exception ex) 錯誤處理，預設為空字串避免空指標<br>
 *
 */
public class LanguageStrings {

    
    /**
     * Starts with Traditional Chinese text and is assigned nowhere else in this class, so it keeps
     * that text after setLanguage whatever language is chosen; loginLabel and logoutLabel behave
     * the same way.
     */
    public static String passwordIncorrectMessage ="密碼不正確,請重新輸入!";
    /**
     * Like most fields below, this starts as "" and only gets real text once a loader runs.
     * Reading it before setLanguage gives "", not null, so concatenating it or measuring its
     * length does not throw.
     */
    public static String clearButton = "";
    /**
     * Every loader ends this text, and newVersionLabel, with a colon, so a version number placed
     * right after it needs no separator of its own.
     */
    public static String oldVersionLabel = "";
    public static String backButton = "";
    public static String newVersionLabel = "";
    public static String goldCoinLabel = "";
    public static String newVersionPrompt = "";
    public static String watchVideoLabel = "";
    public static String networkErrorMessage = "";
    public static String validityPeriodLabel = "";
    public static String dataLoadingMessage = "";
    /**
     * Every loader builds this by concatenation with AppConfig.rewardGoldCoins inserted, so the
     * coin count in the text is fixed when the loader runs. If that value changes later, the text
     * only follows after another setLanguage or loader call.
     */
    public static String watchVideoAdText = "";
    /**
     * One of the few fields with a non-empty Traditional Chinese default, so it already shows text
     * before any loader runs. All four loaders overwrite it; loadEnglishStrings, for example, sets
     * "No data".
     */
    public static String noDataMessage="查無資料";
    /**
     * Holds the same text as leaderBoardTitle in every loader. The two are separate fields, so
     * changing the wording of one does not change the other.
     */
    public static String leaderBoardLabel = "";
    public static String noMatchDataMessage = "";
    public static String digitsLabel = "";
    public static String noMatchNumberMessage = "";
    public static String sortByTimesLabel = "";
    public static String noPrevPageMessage = "";
    public static String rankLabel = "";
    public static String noNextPageMessage = "";
    public static String timesLabel = "";
    public static String rewardedLabel = "";
    public static String timeLabel = "";
    public static String goldCoinsLabel = "";
    public static String queryLabel = "";
    public static String piecesLabel = "";
    /**
     * Carries the same text as gameRecordTitle in every loader. As with the leaderboard pair, each
     * field must be edited on its own.
     */
    public static String gameRecordLabel = "";
    public static String videoDownloadMessage = "";
    public static String deleteAllRecordsLabel = "";
    public static String noLabel = "";
    public static String mainScreenLabel = "";
    public static String goldFreeMessage = "";
    /**
     * The length varies a lot by language: the English loader sets "People", while both Chinese
     * loaders use a four-character "person guesses computer" phrase. computerLabel follows the
     * same pattern.
     */
    public static String peopleLabel = "";
    /**
     * A multi-line text joined with \n separators that ends with AppConfig.versionName and a final
     * newline. Like watchVideoAdText, it captures the version at the moment the loader runs.
     */
    public static String appDescriptionMessage = "";
    /**
     * Set to the same text as computerPlayerLabel in every loader, for example "Computer" in
     * English and 電腦猜人 in Traditional Chinese.
     */
    public static String computerLabel = "";
    public static String exitHintMessage = "";
    public static String gameRecordTitle = "";
    public static String zeroOrImpossibleHint = "";
    public static String leaderBoardTitle = "";
    public static String sumLessThanDigitsMessage = "";
    public static String lastGameLabel = "";
    public static String notCompletedMessage = "";
    public static String appHelpLabel = "";
    public static String answerLabel = "";
    /**
     * Every loader sets this back to "", so it stays empty in all four languages.
     */
    public static String emptyText = "";
    /**
     * Used as a leading greeting. The English loader sets "Hi," and the Chinese loaders set a
     * polite question word. Nothing in this class adds a space after it.
     */
    public static String greetingPrefix = "";
    public static String answerButtonLabel = "";
    public static String blankLabel = "";
    /**
     * Each loader gives clearLabel and clearButton the same text, and likewise backNavLabel and
     * backButton ("Back" in English, 退回 in Chinese).
     */
    public static String clearLabel = "";
    public static String computerGuessedMessage = "";
    /**
     * okLabel, confirmLabel and okButtonLabel all read "Ok" in English but not in Chinese. There
     * okButtonLabel is 確定 and the other two are 確認, so keep the field a screen already uses rather
     * than swapping one for another.
     */
    public static String okLabel = "";
    public static String newGameConfirmMessage = "";
    public static String backNavLabel = "";
    public static String mainTitle = "";
    public static String continueLabel = "";
    public static String playNextLabel = "";
    public static String shareLabel = "";
    public static String invalidDataMessage = "";
    /**
     * Matches fourDigitsOption in every loader, just as newGameLabel matches newGameOption, for
     * example "4 Digits" and "New Game" in English.
     */
    public static String fourDigitsLabel = "";
    public static String goldLabel = "";
    public static String digitsWord = "";
    public static String newGameLabel = "";
    public static String settingsLabel = "";
    public static String digitsExceededMessage = "";
    public static String privacyPolicyLabel = "";
    public static String gameTitle = "";
    public static String digitInputWindowTitle = "";
    public static String systemSetupLabel = "";
    /**
     * No loader assigns this, so it shows its Traditional Chinese text in every language.
     */
    public static String loginLabel="登入";
    public static String wrongDigitCountMessage = "";
    public static String languageLabel = "";
    /**
     * Also never assigned by a loader, so it keeps its initial text after any language switch.
     */
    public static String logoutLabel="登出";
    public static String goldCoinHintMessage = "";
    public static String infoLabel = "";
    public static String hideDetailsLabel = "";
    public static String okButtonLabel = "";
    public static String numberGuessedMessage = "";
    public static String cancelLabel = "";
    public static String continuePlayLabel = "";
    public static String numberCountLabel = "";
    public static String pressAgainHomeMessage = "";
    public static String timesCountLabel = "";
    public static String showAnswersLabel = "";
    public static String numberLabel = "";
    public static String showDetailsLabel = "";
    public static String specifyDrawLabel = "";
    public static String statusLabel = "";
    public static String nextDrawLabel = "";
    /**
     * In English this is the lowercase form of timeLabel ("time" versus "Time"). Both Chinese
     * loaders give the two fields identical text.
     */
    public static String timeLabelLower = "";
    public static String exitConfirmMessage = "";
    public static String transactionTimeLabel = "";
    public static String insertConfirmMessage = "";
    public static String guessQuestionLabel = "";
    public static String updateConfirmMessage = "";
    public static String guessedRightMessage = "";
    public static String deleteConfirmMessage = "";
    public static String appHelpTitle = "";
    public static String deleteAllConfirmMessage = "";
    public static String ratingsLabel = "";
    public static String refreshConfirmMessage = "";
    public static String privacyPolicyTitle = "";
    public static String insertOkMessage = "";
    public static String computerPlayerLabel = "";
    public static String updateOkMessage = "";
    public static String confirmLabel = "";
    public static String deleteOkMessage = "";
    public static String fourDigitsOption = "";
    public static String refreshOkMessage = "";
    public static String newGameOption = "";
    /**
     * Seven names indexed 0 to 6, starting with Sunday, which is the order every loader keeps.
     * Loaders replace the whole array rather than its elements, so an array reference taken before
     * a language switch keeps the old names.
     */
    public static String[] weekdayNames = {"週日", "週一", "週二", "週三", "週四", "週五", "週六"};
    
    
    

    /**
     * Overwrites the shared fields with English text and is normally reached through
     * setLanguage("ENG"), though it is public and can be called directly. The assignments run in
     * order inside one try. If one of them threw, the fields assigned before it would already be
     * English, the rest would keep the previous language, and the empty catch would leave no
     * trace.
     */
    public static void loadEnglishStrings() {
        try {
            // ✓ 全部英文化
            weekdayNames = new String[]{"Sun.", "Mon.", "Tue.", "Wed.", "Thu.", "Fri.", "Sat."};
            
            // 主畫面
            mainTitle = "Main";
            shareLabel = "Share";
            goldLabel = "Gold";
            settingsLabel = "Setup";
            
            // 選擇畫面
            gameTitle = "Guess Number";
            infoLabel = "Information";
            okButtonLabel = "Ok";
            cancelLabel = "Cancel";
            
            // 遊戲頁面
            numberCountLabel = "Number Count (Scroll)";
            timesCountLabel = "Times";
            numberLabel = "Number";
            specifyDrawLabel = "Specify Draw";
            nextDrawLabel = "Next Draw";
            
            // 確認訊息
            exitConfirmMessage = "Confirm Exit?";
            insertConfirmMessage = "Confirm Insert?";
            updateConfirmMessage = "Confirm Update?";
            deleteConfirmMessage = "Confirm Delete?";
            deleteAllConfirmMessage = "Confirm Delete All?";
            refreshConfirmMessage = "Confirm Refresh?";
            
            // 完成訊息
            insertOkMessage = "Insert Ok!";
            updateOkMessage = "Update Ok!";
            deleteOkMessage = "Delete Ok!";
            refreshOkMessage = "Refresh Ok!";
            
            // 版本資訊
            oldVersionLabel = "Old Version:";
            newVersionLabel = "New Version:";
            newVersionPrompt = "APP has a new version, update now?";
            networkErrorMessage = "The network can not be connected. Please check if it is open!";
            
            // 資料載入
            dataLoadingMessage = "Data Reading";
            noDataMessage = "No data";
            noMatchDataMessage = "No match data, please retry!";
            noMatchNumberMessage = "No match number, please retry!";
            noPrevPageMessage = "No Prev Page";
            noNextPageMessage = "No Next Page";
            
            // 獎勵系統
            rewardedLabel = "Rewarded";
            goldCoinsLabel = "Gold Coins";
            piecesLabel = "pieces";
            videoDownloadMessage = "Video download, please wait a few seconds and try again!";
            noLabel = "No";
            goldFreeMessage = "[Gold] is free to enable [Advanced Function]";
            // app介紹
            appDescriptionMessage = "1A2B puzzle game, fun and fun\nGuess anytime, anywhere to train brainpower\n" + "\n-People guess computer/computer guess people"
                            + "\n-Can guess 3~6 digits" + "\n-Large font/large button display"
                            + "\n-Guessing to Automatically Save Game Records" + "\n-Numbers are easy to enter, clear, returnable"
                            + "\n-Game timing function"  + "\n-Provide annotation function, mark possible number"
                            + "\n-Can save progress, continue to play next " + "\n-Automatically check guessed number"
                            + "\n-0A0B automatically eliminates the impossible number button"
                            + "\n-The rankings feature, compared to people all over the world (number of times/time)"
                            + "\n-Support multi-language features."
                            + "\n\nDownload the latest version to [Google Play Store] to make sure it is functioning properly."
                             + "\nLatest version" + AppConfig.versionName + "\n";
            
            // 提示訊息
            exitHintMessage = "Press again to exit the APP";
            zeroOrImpossibleHint = "0A0B, will disable the impossible number";
            sumLessThanDigitsMessage = "A+B must be less than the number of digits";
            notCompletedMessage = "A/B has not been completed";
            
            // 其他訊息
            answerLabel = "Answer";
            greetingPrefix = "Hi,";
            blankLabel = "blank";
            computerGuessedMessage = "Computer guessed right";
            newGameConfirmMessage = "Confirm New Game?";
            continueLabel = "Continue";
            invalidDataMessage = "The data was entered incorrectly and the answer is no solution";
            digitsWord = "digits";
            digitsExceededMessage = "Number of digits has exceeded";
            digitInputWindowTitle = "Digit Input Window";
            wrongDigitCountMessage = "The number of digits is wrong";
            goldCoinHintMessage = "The [gold coin] function of the upper right menu can get coins for free to display the answer";
            hideDetailsLabel = "hide details";
            numberGuessedMessage = "Number has guessed";
            continuePlayLabel = "continue to play again";
            pressAgainHomeMessage = "Press again to return to the homepage";
            showAnswersLabel = "Show Answers";
            showDetailsLabel = "Show details";
            statusLabel = "Status";
            timeLabelLower = "time";
            transactionTimeLabel = "Transaction time";
            guessQuestionLabel = "What's the A & B?";
            guessedRightMessage = "You guessed it right";
            
            // APP 說明系列
            appHelpTitle = "APP Help";
            
            ratingsLabel = "Ratings and Reviews";
            privacyPolicyTitle = "Privacy Policy";
            computerPlayerLabel = "Computer";
            confirmLabel = "Ok";
            fourDigitsOption = "4 Digits";
            newGameOption = "New Game";
            clearButton = "Clear";
            backButton = "Back";
            
            // 金幣系列
            goldCoinLabel = "Gold Coin";
            watchVideoLabel = "Watch Video";
            validityPeriodLabel = "Validity Period";
            // The reward count is turned into text by concatenation. With
            // AppConfig.rewardGoldCoins at 3, for example, the first sentence reads "Watch this
            // video ad to receive 3 gold coins." Two newlines separate it from the second
            // paragraph.
            watchVideoAdText = "Watch this video ad to receive " + AppConfig.rewardGoldCoins +" gold coins. To enable the display of more [Prev. Draw], 1 free use for 1 day.\n\n" + 
                                    "If you want to get the gold coin, please click the button [Watch Video] above or use APP on Sunday to get the gold coin for free.";
            
            // 排行榜
            leaderBoardLabel = "Leader Board";
            digitsLabel = "Digits";
            sortByTimesLabel = "Sort by Times/Time(Yellow is Self)"; //排序 次數/時間 (黃底是自己)
            rankLabel = "Rank";
            timesLabel = "Times";
            timeLabel = "Time";
            queryLabel = "Query";
            
            // 遊戲記錄
            gameRecordLabel = "Game Record";
            deleteAllRecordsLabel = "Delete All Records";
            
            // 其他
            mainScreenLabel = "Main";
            peopleLabel = "People";
            computerLabel = "Computer";
            gameRecordTitle = "Game Record";
            leaderBoardTitle = "Leader Board";
            lastGameLabel = "Last Game";
            appHelpLabel = "APP Help";
            privacyPolicyLabel = "Privacy Policy";
            emptyText = "";
            answerButtonLabel = "Answer";
            clearLabel = "Clear";
            okLabel = "Ok";
            backNavLabel = "Back";
            playNextLabel = "Play Next";
            fourDigitsLabel = "4 Digits";
            newGameLabel = "New Game";
            systemSetupLabel = "System Setup";
            languageLabel = "Language";
            
           
            
            
        } catch (Exception ex) {}
    }
    /**
     * Overwrites the shared fields with Japanese text for setLanguage("JP"). Here the weekday
     * array holds full day names, which are longer than the short forms used by the other three
     * loaders. A caller that indexes weekdayNames still gets Sunday at index 0.
     */
    public static void loadJapaneseStrings() {
        try {
            // ✓ 全部日文化
            weekdayNames = new String[]{"日曜日", "月曜日", "火曜日", "水曜日", "木曜日", "金曜日", "土曜日"};
            
            // 主畫面
            mainTitle = "メイン画面";
            shareLabel = "共有";
            goldLabel = "金币";
            settingsLabel = "設定";
            
            // 選擇畫面
            gameTitle = "数字を推測する";
            infoLabel = "情報";
            okButtonLabel = "OK";
            cancelLabel = "キャンセル";
            
            // 遊戲頁面
            numberCountLabel = "数字小計(上下にスクロールする)";
            timesCountLabel = "次數";
            numberLabel = "数字";
            specifyDrawLabel = "最後期間";
            nextDrawLabel = "現在期間";
            
            // 確認訊息
            exitConfirmMessage = "確認離開?";
            insertConfirmMessage = "確認新增?";
            updateConfirmMessage = "確認更新?";
            deleteConfirmMessage = "確認刪除?";
            deleteAllConfirmMessage = "確認全部刪除?";
            refreshConfirmMessage = "確認重新整理?";
            
            // 完成訊息
            insertOkMessage = "データが追加されました!";
            updateOkMessage = "データ更新!";
            deleteOkMessage = "データの削除!";
            refreshOkMessage = "データが再編成されました!";
            
            // 版本資訊
            oldVersionLabel = "現在のバージョン:";
            newVersionLabel = "最新バージョン:";
            newVersionPrompt = "APP新しいバージョンがあります,今更新されていますか？?";
            networkErrorMessage = "ネットワークに接続できません,それがオンになっているかどうか確認してください!";
            
            // 資料載入
            dataLoadingMessage = "データの読み込み";
            noDataMessage = "データなし";
            noMatchDataMessage = "一致する情報はありません,条件をリセットしてください!";
            noMatchNumberMessage = "数が満たされない、条件をリセットしてください!";
            noPrevPageMessage = "いいえ[前の]";
            noNextPageMessage = "いいえ[次へ]";
            
            // 獎勵系統
            rewardedLabel = "賞";
            goldCoinsLabel = "金币";
            piecesLabel = "ピース";
            videoDownloadMessage = "ビデオのダウンロード,再度試す前に数秒待ってください!";
            noLabel = "なし";
            goldFreeMessage = "[金币]支付费用[渐进功能]";
            // app介紹
            appDescriptionMessage = "1A2Bパズルゲーム、楽しくて楽しい\nいつでもどこでも脳を鍛えるために\n"
                            + "\n-人はコンピュータ/コンピュータ推測人"
                            + "\n-3〜6桁の数字を推測できる"
                            + "\n-大きいフォント/大きいボタン表示"
                            + "\n-ゲーム記録を自動的に保存することを推測する"
                            + "\n-ナンバーは入力しやすく、クリアでリターン可能です"
                            + "\n-ゲームのタイミング機能"
                            + "\n-注釈機能を提供し、可能な番号をマークする"
                            + "\n-進行状況を保存して、次のプレイを続けることができます"
                            + "\n-推定値を自動的にチェック"
                            + "\n-0A0Bは自動的に不可能な番号ボタンを削除します"
                            + "\n-世界各地の人々と比較したランキング機能（回数/時間）"
                            + "\n-多言語機能をサポート"
                            + "\n\n最新バージョンを[Google Play Store]にダウンロードして、正しく機能していることを確認してください。"
                            + "\n最新バージョン" + AppConfig.versionName + "\n";
            
            // 提示訊息
            exitHintMessage = "もう一度押してAPPを終了します";
            zeroOrImpossibleHint = "0A0B、不可能な番号を無効にします";
            sumLessThanDigitsMessage = "A + Bは数字の桁数より小さくなければなりません";
            notCompletedMessage = "A / Bが完了していません";
            
            // 其他訊息
            answerLabel = "答え";
            greetingPrefix = "尋ねる";
            blankLabel = "ブランク";
            computerGuessedMessage = "コンピュータは正しく推測されました";
            newGameConfirmMessage = "新しいゲームを確認しますか？";
            continueLabel = "続行";
            invalidDataMessage = "データが正しく入力されておらず、解答が得られません";
            digitsWord = "数字";
            digitsExceededMessage = "桁数を超えました";
            digitInputWindowTitle = "数字入力ウィンドウ";
            wrongDigitCountMessage = "桁数が間違っています";
            goldCoinHintMessage = "右上のメニューの[金貨]機能で無料でコインを受け取ることができます";
            hideDetailsLabel = "詳細を隠す";
            numberGuessedMessage = "数値が推測されました";
            continuePlayLabel = "もう一度再生を続けます";
            pressAgainHomeMessage = "もう一度押すとホームページに戻ります";
            showAnswersLabel = "回答を表示";
            showDetailsLabel = "詳細を表示";
            statusLabel = "ステータス";
            timeLabelLower = "時間";
            transactionTimeLabel = "トランザクション時間";
            guessQuestionLabel = "AとB？";
            guessedRightMessage = "あなたはそれを正しく推測しました";
            
            // APP 說明系列
            appHelpTitle = "使う方法";
            
            ratingsLabel = "評価とコメント";
            privacyPolicyTitle = "プライバシーポリシー";
            computerPlayerLabel = "コンピュータ";
            confirmLabel = "確認";
            fourDigitsOption = "4位數";
            newGameOption = "新しいゲーム";
            clearButton = "クリア";
            backButton = "戻る";
            
            // 金幣系列
            goldCoinLabel = "金币";
            watchVideoLabel = "ビデオを見る獲得する金币";
            validityPeriodLabel = "有効期間";
            // Same shape as the English ad text: the reward count from AppConfig sits between two
            // literal parts with a space on each side, and "\n\n" separates the two paragraphs.
            watchVideoAdText = "このビデオ広告を見て金貨を入手する " + AppConfig.rewardGoldCoins +" もっと見る[前の期間]、1ピースは1日間無料で使用できます.\n\n" + 
                    "金貨を手に入れたい場合は、ボタンをクリックして「お金を稼ぐ」ボタンをクリックしてください,日曜日にAPPを使用する,あなたは無料のコインを得ることができます.";
            
            // 排行榜
            leaderBoardLabel = "リーダーボード";
            digitsLabel = "位數";
            sortByTimesLabel = "ランク/時間ランキング"; //排序 次數/時間 (黃底是自己)
            rankLabel = "排名";
            timesLabel = "タイムズ";
            timeLabel = "时间";
            queryLabel = "查询";
            
            // 遊戲記錄
            gameRecordLabel = "ゲームの記録";
            deleteAllRecordsLabel = "すべてクリア";
            
            // 其他
            mainScreenLabel = "メイン画面";
            peopleLabel = "人";
            computerLabel = "コンピュータ";
            gameRecordTitle = "ゲームの記録";
            leaderBoardTitle = "リーダーボード";
            lastGameLabel = "前回の試合";
            appHelpLabel = "使う方法";
            privacyPolicyLabel = "個人情報保護方針";
            emptyText = "";
            answerButtonLabel = "答え";
            clearLabel = "クリア";
            okLabel = "確認";
            backNavLabel = "戻る";
            playNextLabel = "アーカイブ";
            fourDigitsLabel = "4位數";
            newGameLabel = "新しいゲーム";
            systemSetupLabel = "系统设定";
            languageLabel = "語言";
            
            
        } catch (Exception ex) {}
    }



    /**
     * Dispatches on an exact, case-sensitive code: "ZHT", "ZHC", "ENG" or "JP". Anything else,
     * such as "jp" or "EN", reaches the default branch and loads Traditional Chinese. Each call
     * rewrites every language-dependent field, so calling it again with the same code repeats the
     * work and reads the AppConfig values again.
     */
    public static void setLanguage(String language){
        // The loaders swallow their own exceptions, so this catch matters mainly for the switch
        // statement itself.
        try{
            // Switching on a null String throws NullPointerException before any case runs. The
            // catch absorbs it, so setLanguage(null) leaves every field as it was instead of
            // falling back to Traditional Chinese.
            switch (language) {
                case "ZHT":
                    loadTraditionalChineseStrings();
                    break;
                    
                case "ZHC":
                    loadSimplifiedChineseStrings();
                    break;
                    
                case "ENG":
                    loadEnglishStrings();
                    break;
                    
                case "JP":
                    loadJapaneseStrings();
                    break;
                    
                // The empty string also lands here, so an unset language preference shows
                // Traditional Chinese, the same language as the fields' few non-empty initial
                // values.
                default:
                    loadTraditionalChineseStrings();
                    break;
            }
        }catch (Exception ex) {}
    
    
    }
    /**
     * Overwrites the shared fields with Simplified Chinese text for setLanguage("ZHC"). The order
     * of the assignments has no effect because each one sets a separate field; for instance,
     * privacyPolicyLabel comes near the end here but before emptyText in the English loader.
     */
    public static void loadSimplifiedChineseStrings() {
        try {
            // ✓ 全部簡體中文化
            weekdayNames = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            
            // 主畫面
            mainTitle = "主画面";
            shareLabel = "分享";
            goldLabel = "金币";
            settingsLabel = "设定";
            
            // 選擇畫面
            gameTitle = "猜数字好好玩";
            infoLabel = "讯息";
            okButtonLabel = "确定";
            cancelLabel = "取消";
            
            // 遊戲頁面
            numberCountLabel = "号码小计(上下卷动)";
            timesCountLabel = "次数";
            numberLabel = "号码";
            specifyDrawLabel = "开奖上期";
            nextDrawLabel = "开奖当期";
            
            // 確認訊息
            exitConfirmMessage = "确认离开?";
            insertConfirmMessage = "确认新增?";
            updateConfirmMessage = "确认更新?";
            deleteConfirmMessage = "确认删除?";
            deleteAllConfirmMessage = "确认全部删除?";
            refreshConfirmMessage = "确认重新整理?";
            
            // 完成訊息
            insertOkMessage = "资料已新增!";
            updateOkMessage = "资料已更新!";
            deleteOkMessage = "资料已删除!";
            refreshOkMessage = "资料已重新整理!";
            
            // 版本資訊
            oldVersionLabel = "目前版本:";
            newVersionLabel = "最新版本:";
            newVersionPrompt = "APP有新版,是否现在更新?";
            networkErrorMessage = "网路无法连线,请检查是否已开启!";
            
            // 資料載入
            dataLoadingMessage = "资料读取中";
            noDataMessage = "查无资料";
            noMatchDataMessage = "没有符合的资料,请重新设定条件!";
            noMatchNumberMessage = "数字不符合,请重新设定条件!";
            noPrevPageMessage = "没有[上一页]";
            noNextPageMessage = "没有[下一页]";
            
            // 獎勵系統
            rewardedLabel = "奖励";
            goldCoinsLabel = "金币";
            piecesLabel = "枚";
            videoDownloadMessage = "影片下载中,请等待数秒后再试!";
            noLabel = "无";
            goldFreeMessage = "[金币]可免费启用[进阶功能]";
            // app介紹
            appDescriptionMessage = "1A2B益智型小游戏,有趣又好玩\n随时随地猜一猜以训练脑力\n"
                            + "\n-人猜电脑/电脑猜人"
                            + "\n-可猜3~6位数"
                            + "\n-大字型/大按钮显示"
                            + "\n-猜对自动储存游戏记录"
                            + "\n-数字容易输入,可清除,可退回"
                            + "\n-游戏记时功能"
                            + "\n-提供注记功能,标记可能之数字"
                            + "\n-可储存进度,下次续玩"
                            + "\n-自动检查已猜过之数字"
                            + "\n-0A0B时自动消去不可能之数字按钮"
                            + "\n-排行榜功能,和全世界的人比比看(次数/时间)"
                            + "\n-支持多语言语音功能"
                            + "\n\n最新版本请到[Google Play商店]下载,以确保功能正常."
                            + "\n最新版 " + AppConfig.versionName + "\n";
            
            // 提示訊息
            exitHintMessage = "再按一次退出APP";
            zeroOrImpossibleHint = "0A0B,将会停用不可能的数字";
            sumLessThanDigitsMessage = "A+B需小于位数";
            notCompletedMessage = "A/B未输入完成";
            
            // 其他訊息
            answerLabel = "答案";
            greetingPrefix = "请问";
            blankLabel = "空白";
            computerGuessedMessage = "电脑猜对了";
            newGameConfirmMessage = "确定新游戏?";
            continueLabel = "继续";
            invalidDataMessage = "资料输入有误,答案无解";
            digitsWord = "位数";
            digitsExceededMessage = "数字位数已超过";
            digitInputWindowTitle = "位数输入视窗";
            wrongDigitCountMessage = "数字位数不对";
            goldCoinHintMessage = "右上方选单之[金币]功能可免费取得金币,以显示答案";
            hideDetailsLabel = "隐藏明细";
            numberGuessedMessage = "数字已猜过";
            continuePlayLabel = "下次续玩";
            pressAgainHomeMessage = "再按一次回主页";
            showAnswersLabel = "显示答案";
            showDetailsLabel = "显示明细";
            statusLabel = "状态";
            timeLabelLower = "时间";
            transactionTimeLabel = "异动时间";
            guessQuestionLabel = "是几A几B?";
            guessedRightMessage = "您猜对了";
            
            // APP 說明系列
            appHelpTitle = "使用说明";
            
            ratingsLabel = "评分与评论";
            privacyPolicyTitle = "隐私权政策";
            computerPlayerLabel = "电脑猜人";
            confirmLabel = "确认";
            fourDigitsOption = "4位数";
            newGameOption = "新游戏";
            clearButton = "清除";
            backButton = "退回";
            
            // 金幣系列
            goldCoinLabel = "金币";
            watchVideoLabel = "看影片赚金币";
            validityPeriodLabel = "有效期限";
            // The count from AppConfig.rewardGoldCoins sits between the literal sentence and the
            // counter word 枚, with a space on each side. With a reward of 3, the text contains
            // "获得金币 3 枚".
            watchVideoAdText = "观看这则影片广告即可获得金币 " + AppConfig.rewardGoldCoins +" 枚以在[开奖上期]显示更多期数，1枚可免费使用1天.\n\n" + 
                    "想取得金币者,请按上方[看影片赚金币]按钮观看,或于周日使用APP,即可免费得到金币.";
            
            // 排行榜
            leaderBoardLabel = "排行榜";
            digitsLabel = "位数";
            sortByTimesLabel = "依次数/时间排名(黄底是自己)"; //排序 次數/時間 (黃底是自己)
            rankLabel = "排名";
            timesLabel = "次数";
            timeLabel = "时间";
            queryLabel = "查询";
            
            // 遊戲記錄
            gameRecordLabel = "游戏记录";
            deleteAllRecordsLabel = "清除全部记录";
            
            // 其他
            mainScreenLabel = "主画面";
            peopleLabel = "人猜电脑";
            computerLabel = "电脑猜人";
            gameRecordTitle = "游戏记录";
            leaderBoardTitle = "排行榜";
            lastGameLabel = "续玩上次游戏";
            appHelpLabel = "使用说明";
            emptyText = "";
            answerButtonLabel = "答案";
            clearLabel = "清除";
            okLabel = "确认";
            backNavLabel = "退回";
            playNextLabel = "下次续玩";
            fourDigitsLabel = "4位数";
            newGameLabel = "新游戏";
            privacyPolicyLabel="隐私权政策";
            systemSetupLabel = "系统设定";
            languageLabel = "语言";
            
            
        } catch (Exception ex) {}
    }
    /**
     * Loads Traditional Chinese text and serves setLanguage both for "ZHT" and as the fallback for
     * any unrecognized code or empty string. Its weekday array and noDataMessage match the fields'
     * initial values, but most other fields get Chinese text only once this runs. The initial
     * state is therefore not the same as having called this loader.
     */
    public static void loadTraditionalChineseStrings() {
        try {
            // A fresh array with the same content as the initial one, so switching back from
            // another language makes weekdayNames[0] "週日" again.
            weekdayNames = new String[]{"週日", "週一", "週二", "週三", "週四", "週五", "週六"};

            // 主畫面
            mainTitle = "主畫面";
            shareLabel = "分享";
            goldLabel = "金幣";
            settingsLabel = "設定";

            // 選擇畫面
            gameTitle = "猜數字好好玩";
            infoLabel = "訊息";
            okButtonLabel = "確定";
            cancelLabel = "取消";

            // 遊戲頁面
            numberCountLabel = "號碼小計(上下捲動)";
            timesCountLabel = "次數";
            numberLabel = "號碼";
            specifyDrawLabel = "開獎上期";
            nextDrawLabel = "開獎當期";

            // 確認訊息
            exitConfirmMessage = "確認離開?";
            insertConfirmMessage = "確認新增?";
            updateConfirmMessage = "確認更新?";
            deleteConfirmMessage = "確認刪除?";
            deleteAllConfirmMessage = "確認全部刪除?";
            refreshConfirmMessage = "確認重新整理?";

            // 完成訊息
            insertOkMessage = "資料已新增!";
            updateOkMessage = "資料已更新!";
            deleteOkMessage = "資料已刪除!";
            refreshOkMessage = "資料已重新整理!";

            // 版本資訊
            oldVersionLabel = "目前版本:";
            newVersionLabel = "最新版本:";
            newVersionPrompt = "APP有新版,是否現在更新?";
            networkErrorMessage = "網路無法連線,請檢查是否已開啟!";

            // 資料載入
            dataLoadingMessage = "資料讀取中";
            noDataMessage = "查無資料";
            noMatchDataMessage = "沒有符合的資料,請重新設定條件!";
            noMatchNumberMessage = "數字不符合,請重新設定條件!";
            noPrevPageMessage = "沒有[上一頁]";
            noNextPageMessage = "沒有[下一頁]";

            // 獎勵系統
            rewardedLabel = "獎勵";
            goldCoinsLabel = "金幣";
            piecesLabel = "枚";
            videoDownloadMessage = "影片下載中,請等待數秒後再試!";
            noLabel = "無";
            goldFreeMessage = "[金幣]可免費啟用[更多功能]";
            //app介紹
            appDescriptionMessage = "1A2B益智型小遊戲,有趣又好玩\n隨時隨地猜一猜以訓練腦力\n" + "\n-人猜電腦/電腦猜人" + "\n-可猜3~6位數" + "\n-大字型/大按鈕顯示" + "\n-猜對自動儲存遊戲記錄" + "\n-數字容易輸入,可清除,可退回" + "\n-遊戲記時功能"
                    + "\n-提供註記功能,標記可能之數字" + "\n-可儲存進度,下次續玩" + "\n-自動檢查已猜過之數字" + "\n-0A0B時自動消去不可能之數字按鈕" + "\n-排行榜功能,和全世界的人比比看(次數/時間)" + "\n-支援多國語言功能"
                    + "\n\n最新版本請到[Google Play商店]下載,以確保功能正常.\n" + "最新版 " + AppConfig.versionName + "\n";

            // 提示訊息
            exitHintMessage = "再按一次退出APP";
            zeroOrImpossibleHint = "0A0B,將會停用不可能的數字";
            sumLessThanDigitsMessage = "A+B需小於位數";
            notCompletedMessage = "A/B未輸入完成";

            // 其他訊息
            answerLabel = "答案";
            greetingPrefix = "請問";
            blankLabel = "空白";
            computerGuessedMessage = "電腦猜對了";
            newGameConfirmMessage = "確定新遊戲?";
            continueLabel = "繼續";
            invalidDataMessage = "資料輸入有誤,答案無解";
            digitsWord = "位數";
            digitsExceededMessage = "數字位數已超過";
            digitInputWindowTitle = "位數輸入視窗";
            wrongDigitCountMessage = "數字位數不對";
            goldCoinHintMessage = "右上方選單之[金幣]功能可免費取得金幣,以顯示答案";
            hideDetailsLabel = "隱藏明細";
            numberGuessedMessage = "數字已猜過";
            continuePlayLabel = "下次續玩";
            pressAgainHomeMessage = "再按一次回主頁";
            showAnswersLabel = "顯示答案";
            showDetailsLabel = "顯示明細";
            statusLabel = "狀態";
            timeLabelLower = "時間";
            transactionTimeLabel = "異動時間";
            guessQuestionLabel = "是幾A幾B?";
            guessedRightMessage = "您猜對了";

            // APP 說明系列
            appHelpTitle = "使用說明";
            ratingsLabel = "評分與評論";
            privacyPolicyTitle = "隱私權政策";
            computerPlayerLabel = "電腦猜人";
            confirmLabel = "確認";
            fourDigitsOption = "4位數";
            newGameOption = "新遊戲";
            clearButton = "清除";
            backButton = "退回";

            // 金幣系列
            goldCoinLabel = "金幣";
            watchVideoLabel = "看影片賺金幣";
            validityPeriodLabel = "有效期限";
            // Written as one expression, unlike the two-line form in other loaders, but the result
            // has the same layout. With a reward of 3, it contains "獲得金幣 3 枚", and "\n\n" comes
            // before the sentence about getting coins.
            watchVideoAdText = "觀看這則影片廣告即可獲得金幣 " + AppConfig.rewardGoldCoins + " 枚以在[開獎上期]顯示更多期數,1枚可免費使用1天.\n\n" + "想取得金幣者,請按上方[看影片賺金幣]按鈕觀看,或於週日使用APP,即可免費得到金幣.";

            // 排行榜
            leaderBoardLabel = "排行榜";
            digitsLabel = "位數";
            sortByTimesLabel = "依次數/時間排名(黃底是自己)";
            rankLabel = "排名";
            timesLabel = "次數";
            timeLabel = "時間";
            queryLabel = "查詢";

            // 遊戲記錄
            gameRecordLabel = "遊戲記錄";
            deleteAllRecordsLabel = "清除全部記錄";

            // 其他
            mainScreenLabel = "主畫面";
            peopleLabel = "人猜電腦";
            computerLabel = "電腦猜人";
            gameRecordTitle = "遊戲記錄";
            leaderBoardTitle = "排行榜";
            lastGameLabel = "續玩上次遊戲";
            appHelpLabel = "使用說明";
            emptyText = "";
            answerButtonLabel = "答案";
            clearLabel = "清除";
            okLabel = "確認";
            backNavLabel = "退回";
            playNextLabel = "下次續玩";
            fourDigitsLabel = "4位數";
            newGameLabel = "新遊戲";
            privacyPolicyLabel ="隱私權政策";
            systemSetupLabel = "系統設定";
            languageLabel = "語言";

        } catch (Exception ex) {

        }
    }    
}
