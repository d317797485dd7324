/*
 * Holds the texts of one question, fixed when it is built, and exposes each through a getter.
 */
package in.jalrofen.newhindigkapp;

/** One quiz question, its four options and the answer text (equal to one option's text). */
public class QuestionBank {
    /**
     * All six fields are final and set only in the constructor, so an instance never changes;
     * nothing is checked, so null or blank texts pass through as given.
     */
    private final String question, optionOne, optionTwo, optionThree, optionFour, answer;

    /**
     * Arguments go in display order: question, options one to four, then the answer; swapping two
     * option arguments swaps which button shows which text.
     */
    public QuestionBank(String question, String optionOne, String optionTwo, String optionThree,
                        String optionFour, String answer) {
        this.question = question;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.answer = answer;
    }

    public String getQuestion() { return question; }
    public String getOptionOne() { return optionOne; }
    public String getOptionTwo() { return optionTwo; }
    public String getOptionThree() { return optionThree; }
    public String getOptionFour() { return optionFour; }
    public String getAnswer() { return answer; }
}
