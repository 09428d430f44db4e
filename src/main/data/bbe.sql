-- The Bible in Basic English, lite sample (Genesis 1-3, Psalms 23, John 1-3, Romans 8). Public domain.
-- Tables and tree layout: bible-schema.sql.

-- root and testaments
INSERT INTO b_titles (_id, parent_id, order_id, name, description, author, time) VALUES
    (2000, -1, 0, 'The Bible in Basic English', 'The Bible in Basic English (1949/1965), made under the direction of S. H. Hooke. Public domain. This lite edition has a few chapters of both Testaments.', 'S. H. Hooke (ed.)', '1949/1965'),
    (1, 2000, 0, 'Old Testament', NULL, NULL, NULL),
    (2, 2000, 1, 'New Testament', NULL, NULL, NULL);

-- books
INSERT INTO b_titles (_id, parent_id, order_id, name, description, author, time) VALUES
    (101, 1, 0, 'Genesis', 'The first book of the Law: the making of the world, the fall of man, and the fathers of Israel.', 'Moses (by tradition)', 'c. 1400 B.C.'),
    (119, 1, 18, 'Psalms', 'The book of songs and prayers of Israel.', 'David and others', 'c. 1000-450 B.C.'),
    (143, 2, 42, 'John', 'The Good News as given by John.', 'John', 'c. A.D. 90'),
    (145, 2, 44, 'Romans', 'The letter of Paul to the Romans.', 'Paul', 'c. A.D. 57');

-- chapters
INSERT INTO b_titles (_id, parent_id, order_id, name, description) VALUES
    (1001, 101, 0, '1', 'The making of the heaven and the earth'),
    (1002, 101, 1, '2', 'The seventh day; the garden of Eden'),
    (1003, 101, 2, '3', 'The snake; man sent out of the garden'),
    (19023, 119, 22, '23', 'A Psalm. Of David.'),
    (43001, 143, 0, '1', 'The Word; the witness of John; the first disciples'),
    (43002, 143, 1, '2', 'The bride-feast at Cana; the Temple made clean'),
    (43003, 143, 2, '3', 'Nicodemus; the new birth'),
    (45008, 145, 7, '8', 'Life in the Spirit');

-- chapter texts
-- Genesis 1 (31 verses)
INSERT INTO b_texts (_id, text) VALUES (1001,
    '<div><span>1:1</span> At the first God made the heaven and the earth.</div>' ||
    '<div><span>1:2</span> And the earth was waste and without form; and it was dark on the face of the deep: and the Spirit of God was moving on the face of the waters.</div>' ||
    '<div><span>1:3</span> And God said, Let there be light: and there was light.</div>' ||
    '<div><span>1:4</span> And God, looking on the light, saw that it was good: and God made a division between the light and the dark,</div>' ||
    '<div><span>1:5</span> Naming the light, Day, and the dark, Night. And there was evening and there was morning, the first day.</div>' ||
    '<div><span>1:6</span> And God said, Let there be a solid arch stretching over the waters, parting the waters from the waters.</div>' ||
    '<div><span>1:7</span> And God made the arch for a division between the waters which were under the arch and those which were over it: and it was so.</div>' ||
    '<div><span>1:8</span> And God gave the arch the name of Heaven. And there was evening and there was morning, the second day.</div>' ||
    '<div><span>1:9</span> And God said, Let the waters under the heaven come together in one place, and let the dry land be seen: and it was so.</div>' ||
    '<div><span>1:10</span> And God gave the dry land the name of Earth; and the waters together in their place were named Seas: and God saw that it was good.</div>' ||
    '<div><span>1:11</span> And God said, Let grass come up on the earth, and plants producing seed, and fruit-trees giving fruit, in which is their seed, after their sort: and it was so.</div>' ||
    '<div><span>1:12</span> And grass came up on the earth, and every plant producing seed of its sort, and every tree producing fruit, in which is its seed, of its sort: and God saw that it was good.</div>' ||
    '<div><span>1:13</span> And there was evening and there was morning, the third day.</div>' ||
    '<div><span>1:14</span> And God said, Let there be lights in the arch of heaven, for a division between the day and the night, and let them be for signs, and for marking the changes of the year, and for days and for years:</div>' ||
    '<div><span>1:15</span> And let them be for lights in the arch of heaven to give light on the earth: and it was so.</div>' ||
    '<div><span>1:16</span> And God made the two great lights: the greater light to be the ruler of the day, and the smaller light to be the ruler of the night: and he made the stars.</div>' ||
    '<div><span>1:17</span> And God put them in the arch of heaven, to give light on the earth;</div>' ||
    '<div><span>1:18</span> To have rule over the day and the night, and for a division between the light and the dark: and God saw that it was good.</div>' ||
    '<div><span>1:19</span> And there was evening and there was morning, the fourth day.</div>' ||
    '<div><span>1:20</span> And God said, Let the waters be full of living things, and let birds be in flight over the earth under the arch of heaven.</div>' ||
    '<div><span>1:21</span> And God made great sea-beasts, and every sort of living and moving thing with which the waters were full, and every sort of winged bird: and God saw that it was good.</div>' ||
    '<div><span>1:22</span> And God gave them his blessing, saying, Be fertile and have increase, making all the waters of the seas full, and let the birds be increased in the earth.</div>' ||
    '<div><span>1:23</span> And there was evening and there was morning, the fifth day.</div>' ||
    '<div><span>1:24</span> And God said, Let the earth give birth to all sorts of living things, cattle and all things moving on the earth, and beasts of the earth after their sort: and it was so.</div>' ||
    '<div><span>1:25</span> And God made the beast of the earth after its sort, and the cattle after their sort, and everything moving on the face of the earth after its sort: and God saw that it was good.</div>' ||
    '<div><span>1:26</span> And God said, Let us make man in our image, like us: and let him have rule over the fish of the sea and over the birds of the air and over the cattle and over all the earth and over every living thing which goes flat on the earth.</div>' ||
    '<div><span>1:27</span> And God made man in his image, in the image of God he made him: male and female he made them.</div>' ||
    '<div><span>1:28</span> And God gave them his blessing and said to them, Be fertile and have increase, and make the earth full and be masters of it; be rulers over the fish of the sea and over the birds of the air and over every living thing moving on the earth.</div>' ||
    '<div><span>1:29</span> And God said, See, I have given you every plant producing seed, on the face of all the earth, and every tree which has fruit producing seed: they will be for your food:</div>' ||
    '<div><span>1:30</span> And to every beast of the earth and to every bird of the air and every living thing moving on the face of the earth I have given every green plant for food: and it was so.</div>' ||
    '<div><span>1:31</span> And God saw everything which he had made and it was very good. And there was evening and there was morning, the sixth day.</div>');

-- Genesis 2 (25 verses)
INSERT INTO b_texts (_id, text) VALUES (1002,
    '<div><span>2:1</span> And the heaven and the earth and all things in them were complete.</div>' ||
    '<div><span>2:2</span> And on the seventh day God came to the end of all his work; and on the seventh day he took his rest from all the work which he had done.</div>' ||
    '<div><span>2:3</span> And God gave his blessing to the seventh day and made it holy: because on that day he took his rest from all the work which he had made and done.</div>' ||
    '<div><span>2:4</span> These are the generations of the heaven and the earth when they were made. In the day when the Lord God made earth and heaven</div>' ||
    '<div><span>2:5</span> There were no plants of the field on the earth, and no grass had come up: for the Lord God had not sent rain on the earth and there was no man to do work on the land.</div>' ||
    '<div><span>2:6</span> But a mist went up from the earth, watering all the face of the land.</div>' ||
    '<div><span>2:7</span> And the Lord God made man from the dust of the earth, breathing into him the breath of life: and man became a living soul.</div>' ||
    '<div><span>2:8</span> And the Lord God made a garden in the east, in Eden; and there he put the man whom he had made.</div>' ||
    '<div><span>2:9</span> And out of the earth the Lord made every tree to come, delighting the eye and good for food; and in the middle of the garden, the tree of life and the tree of the knowledge of good and evil.</div>' ||
    '<div><span>2:10</span> And a river went out of Eden giving water to the garden; and from there it was parted and became four streams.</div>' ||
    '<div><span>2:11</span> The name of the first is Pishon, which goes round all the land of Havilah where there is gold.</div>' ||
    '<div><span>2:12</span> And the gold of that land is good; there is bdellium and the onyx stone.</div>' ||
    '<div><span>2:13</span> And the name of the second river is Gihon: this river goes round all the land of Cush.</div>' ||
    '<div><span>2:14</span> And the name of the third river is Hiddekel, which goes to the east of Assyria. And the fourth river is Euphrates.</div>' ||
    '<div><span>2:15</span> And the Lord God took the man and put him in the garden of Eden to do work in it and take care of it.</div>' ||
    '<div><span>2:16</span> And the Lord God gave the man orders, saying, You may freely take of the fruit of every tree of the garden:</div>' ||
    '<div><span>2:17</span> But of the fruit of the tree of the knowledge of good and evil you may not take; for on the day when you take of it, death will certainly come to you.</div>' ||
    '<div><span>2:18</span> And the Lord God said, It is not good for the man to be by himself: I will make one like himself as a help to him.</div>' ||
    '<div><span>2:19</span> And from the earth the Lord God made every beast of the field and every bird of the air, and took them to the man to see what names he would give them: and whatever name he gave to any living thing, that was its name.</div>' ||
    '<div><span>2:20</span> And the man gave names to all cattle and to the birds of the air and to every beast of the field; but Adam had no one like himself as a help.</div>' ||
    '<div><span>2:21</span> And the Lord God sent a deep sleep on the man, and took one of the bones from his side while he was sleeping, joining up the flesh again in its place:</div>' ||
    '<div><span>2:22</span> And the bone which the Lord God had taken from the man he made into a woman, and took her to the man.</div>' ||
    '<div><span>2:23</span> And the man said, This is now bone of my bone and flesh of my flesh: let her name be Woman because she was taken out of Man.</div>' ||
    '<div><span>2:24</span> For this cause will a man go away from his father and his mother and be joined to his wife; and they will be one flesh.</div>' ||
    '<div><span>2:25</span> And the man and his wife were without clothing, and they had no sense of shame.</div>');

-- Genesis 3 (24 verses)
INSERT INTO b_texts (_id, text) VALUES (1003,
    '<div><span>3:1</span> Now the snake was wiser than any beast of the field which the Lord God had made. And he said to the woman, Has God truly said that you may not take of the fruit of any tree in the garden?</div>' ||
    '<div><span>3:2</span> And the woman said, We may take of the fruit of the trees in the garden:</div>' ||
    '<div><span>3:3</span> But of the fruit of the tree in the middle of the garden, God has said, If you take of it or put your hands on it, death will come to you.</div>' ||
    '<div><span>3:4</span> And the snake said, Death will not certainly come to you:</div>' ||
    '<div><span>3:5</span> For God sees that on the day when you take of its fruit, your eyes will be open, and you will be as gods, having knowledge of good and evil.</div>' ||
    '<div><span>3:6</span> And when the woman saw that the tree was good for food, and a delight to the eyes, and to be desired to make one wise, she took of its fruit, and gave it to her husband.</div>' ||
    '<div><span>3:7</span> And their eyes were open and they were conscious that they had no clothing, and they made themselves coats of leaves stitched together.</div>' ||
    '<div><span>3:8</span> And there came to them the sound of the Lord God walking in the garden in the evening wind: and the man and his wife went to a secret place among the trees of the garden, away from the eyes of the Lord God.</div>' ||
    '<div><span>3:9</span> And the voice of the Lord God came to the man, saying, Where are you?</div>' ||
    '<div><span>3:10</span> And he said, Hearing your voice in the garden I was full of fear, because I was without clothing: and I kept myself from your eyes.</div>' ||
    '<div><span>3:11</span> And he said, Who gave you the knowledge that you were without clothing? Have you taken of the fruit of the tree which I said you were not to take?</div>' ||
    '<div><span>3:12</span> And the man said, The woman whom you gave to be with me, she gave me the fruit of the tree and I took it.</div>' ||
    '<div><span>3:13</span> And the Lord God said to the woman, What have you done? And the woman said, I was tricked by the deceit of the snake and I took it.</div>' ||
    '<div><span>3:14</span> And the Lord God said to the snake, Because you have done this you are cursed more than all cattle and every beast of the field; you will go flat on the earth, and dust will be your food all the days of your life:</div>' ||
    '<div><span>3:15</span> And there will be war between you and the woman and between your seed and her seed: by him will your head be crushed and by you his foot will be wounded.</div>' ||
    '<div><span>3:16</span> To the woman he said, Great will be your pain in childbirth; in sorrow will your children come to birth; still your desire will be for your husband, but he will be your master.</div>' ||
    '<div><span>3:17</span> And to Adam he said, Because you gave ear to the voice of your wife and took of the tree of which I said to you, You may not take of its fruit; the earth is cursed on your account; in pain you will get your food from it all your life.</div>' ||
    '<div><span>3:18</span> Thorns and waste plants will come up, and the plants of the field will be your food;</div>' ||
    '<div><span>3:19</span> With the hard work of your hands you will get your bread till you go back to the earth from which you were taken: for dust you are and to the dust you will go back.</div>' ||
    '<div><span>3:20</span> And the man gave his wife the name of Eve because she was the mother of all who have life.</div>' ||
    '<div><span>3:21</span> And the Lord God made for Adam and for his wife coats of skins for their clothing.</div>' ||
    '<div><span>3:22</span> And the Lord God said, Now the man has become like one of us, having knowledge of good and evil; and now if he puts out his hand and takes of the fruit of the tree of life, he will go on living for ever.</div>' ||
    '<div><span>3:23</span> So the Lord God sent him out of the garden of Eden to be a worker on the earth from which he was taken.</div>' ||
    '<div><span>3:24</span> So he sent the man out; and at the east of the garden of Eden he put winged ones and a flaming sword turning every way to keep the way to the tree of life.</div>');

-- Psalms 23 (6 verses)
INSERT INTO b_texts (_id, text) VALUES (19023,
    '<div><span>23:1</span> The Lord takes care of me as his sheep; I will not be without any good thing.</div>' ||
    '<div><span>23:2</span> He makes a resting-place for me in the green fields: he is my guide by the quiet waters.</div>' ||
    '<div><span>23:3</span> He gives new life to my soul: he is my guide in the ways of righteousness because of his name.</div>' ||
    '<div><span>23:4</span> Yes, though I go through the valley of deep shade, I will have no fear of evil; for you are with me, your rod and your support are my comfort.</div>' ||
    '<div><span>23:5</span> You make ready a table for me in front of my haters: you put oil on my head; my cup is overflowing.</div>' ||
    '<div><span>23:6</span> Truly, blessing and mercy will be with me all the days of my life; and I will have a place in the house of the Lord all my days.</div>');

-- John 1 (51 verses)
INSERT INTO b_texts (_id, text) VALUES (43001,
    '<div><span>1:1</span> From the first he was the Word, and the Word was in relation with God and was God.</div>' ||
    '<div><span>1:2</span> This Word was from the first in relation with God.</div>' ||
    '<div><span>1:3</span> All things came into existence through him, and without him nothing was.</div>' ||
    '<div><span>1:4</span> What came into existence in him was life, and the life was the light of men.</div>' ||
    '<div><span>1:5</span> And the light goes on shining in the dark; it is not overcome by the dark.</div>' ||
    '<div><span>1:6</span> There came a man sent from God, whose name was John.</div>' ||
    '<div><span>1:7</span> He came to give witness about the light, so that all men might have faith through him.</div>' ||
    '<div><span>1:8</span> He himself was not the light: he was sent to give witness about the light.</div>' ||
    '<div><span>1:9</span> The true light, which gives light to every man, was then coming into the world.</div>' ||
    '<div><span>1:10</span> He was in the world, the world which came into being through him, but the world had no knowledge of him.</div>' ||
    '<div><span>1:11</span> He came to the things which were his and his people did not take him to their hearts.</div>' ||
    '<div><span>1:12</span> To all those who did so take him, however, he gave the right of becoming children of God—that is, to those who had faith in his name:</div>' ||
    '<div><span>1:13</span> Whose birth was from God and not from blood, or from an impulse of the flesh and man''s desire.</div>' ||
    '<div><span>1:14</span> So the Word became flesh and took a place among us for a time; and we saw his glory—such glory as is given to an only son by his father—saw it to be true and full of grace.</div>' ||
    '<div><span>1:15</span> John gave witness about him, crying out, This is he of whom I said, He who is coming after me is put before me because he was in existence before me.</div>' ||
    '<div><span>1:16</span> From his full measure we have all been given grace on grace.</div>' ||
    '<div><span>1:17</span> For the law was given through Moses; grace and true knowledge came through Jesus Christ.</div>' ||
    '<div><span>1:18</span> No man has seen God at any time; the only Son, who is on the breast of the Father, he has made clear what God is.</div>' ||
    '<div><span>1:19</span> And this is the witness of John, when the Jews sent to him priests and Levites from Jerusalem to put the question, Who are you?</div>' ||
    '<div><span>1:20</span> He said quite openly, and not attempting to keep it secret, I am not the Christ.</div>' ||
    '<div><span>1:21</span> And they said to him, What then? are you Elijah? And he said, I am not. Are you the prophet? And he answered, No.</div>' ||
    '<div><span>1:22</span> So they said to him, Who are you? what are we to say to those who sent us? What have you to say about yourself?</div>' ||
    '<div><span>1:23</span> He said, I am the voice of one crying in the waste land, Make straight the way of the Lord, as the prophet Isaiah said.</div>' ||
    '<div><span>1:24</span> Now they had been sent from the Pharisees.</div>' ||
    '<div><span>1:25</span> And they put a question to him, saying, Why then are you giving baptism if you are not the Christ or Elijah or the prophet?</div>' ||
    '<div><span>1:26</span> John said to them in answer, I give baptism with water: but there is one among you of whom you have no knowledge;</div>' ||
    '<div><span>1:27</span> It is he who is coming after me; I am not good enough to undo his shoes.</div>' ||
    '<div><span>1:28</span> These things took place at Beth-abara on the other side of Jordan, where John was giving baptism.</div>' ||
    '<div><span>1:29</span> On the day after, he saw Jesus coming to him and said, See, here is the Lamb of God who takes away the sin of the world!</div>' ||
    '<div><span>1:30</span> This is he of whom I said, One is coming after me who is put before me, because he was in existence before me.</div>' ||
    '<div><span>1:31</span> I had no knowledge of him, but I came giving baptism with water so that he might be made clear to Israel.</div>' ||
    '<div><span>1:32</span> And John gave this witness, saying, I saw the Spirit coming down on him from heaven like a dove, and it was resting on him.</div>' ||
    '<div><span>1:33</span> I had no knowledge of him, but he who sent me to give baptism with water said to me, The one on whom you see the Spirit coming down and resting, it is he who gives baptism with the Holy Spirit.</div>' ||
    '<div><span>1:34</span> This I saw myself, and I have given witness that this is the Son of God.</div>' ||
    '<div><span>1:35</span> Again, on the day after, John was there with two of his disciples;</div>' ||
    '<div><span>1:36</span> And looking at Jesus while he was walking, he said, See, there is the Lamb of God!</div>' ||
    '<div><span>1:37</span> And the two disciples had his words in their ears, and they went after Jesus.</div>' ||
    '<div><span>1:38</span> And Jesus, turning round, saw them coming after him, and said to them, What are you looking for? They said to him, Rabbi (which is to say, Master), where are you living?</div>' ||
    '<div><span>1:39</span> He said to them, Come and see. So they came and saw where he was living; and they were with him that day: it was then about the tenth hour.</div>' ||
    '<div><span>1:40</span> Andrew, Simon Peter''s brother, was one of the two who had his words in their ears and went after Jesus.</div>' ||
    '<div><span>1:41</span> In the morning he saw his brother Simon, and said to him, We have made discovery of the Messiah (which is, the Christ).</div>' ||
    '<div><span>1:42</span> And he took him to Jesus. And Jesus, looking at him, said, You are Simon, the son of John; your name will be Cephas (that is, Peter, a stone).</div>' ||
    '<div><span>1:43</span> On the day after, Jesus, desiring to go out into Galilee, came to Philip and said, Come with me.</div>' ||
    '<div><span>1:44</span> Now Philip was from Beth-saida, the town of Andrew and Peter.</div>' ||
    '<div><span>1:45</span> Philip came to Nathanael and said to him, We have come across the man of whom Moses in the law and the prophets did give an account, Jesus, the son of Joseph of Nazareth.</div>' ||
    '<div><span>1:46</span> And Nathanael said, Can any good thing come out of Nazareth? Philip said, Come and see.</div>' ||
    '<div><span>1:47</span> Jesus saw Nathanael coming to him and said of him, See, here is a true Israelite in whom there is no deceit!</div>' ||
    '<div><span>1:48</span> Nathanael said to him, How have you knowledge of me? Jesus said in answer, Before Philip was talking to you, when you were under the fig tree, I saw you.</div>' ||
    '<div><span>1:49</span> Nathanael made answer, Rabbi, you are the Son of God, you are King of Israel.</div>' ||
    '<div><span>1:50</span> Jesus said to him in answer, You have faith because I said to you that I saw you under the fig tree? you will see greater things than these.</div>' ||
    '<div><span>1:51</span> And he said, Truly I say to you, You will see heaven opening, and the angels of God going up and coming down on the Son of man.</div>');

-- John 2 (25 verses)
INSERT INTO b_texts (_id, text) VALUES (43002,
    '<div><span>2:1</span> On the third day there was a bride-feast at Cana in Galilee; and the mother of Jesus was there:</div>' ||
    '<div><span>2:2</span> And Jesus and his disciples came to the feast.</div>' ||
    '<div><span>2:3</span> When they had not enough wine, the mother of Jesus said to him, They have no wine.</div>' ||
    '<div><span>2:4</span> And Jesus said to her, Woman, this is not your business; my time is still to come.</div>' ||
    '<div><span>2:5</span> His mother said to the servants, Whatever he says to you, do it.</div>' ||
    '<div><span>2:6</span> Now six water-pots of stone were placed there, as was necessary for the Jews'' way of making things clean, every one taking two or three measures.</div>' ||
    '<div><span>2:7</span> Jesus said to them, Make the pots full of water. And they made them full to the top.</div>' ||
    '<div><span>2:8</span> Then he said to them, Now take some out, and give it to the controller of the feast. So they took it to him.</div>' ||
    '<div><span>2:9</span> After tasting the water which had now become wine, the controller of the feast (who had no idea where it came from, though it was clear to the servants who took out the water) sent for the newly-married man,</div>' ||
    '<div><span>2:10</span> And said to him, Every man first puts out his good wine, and when all have had enough he puts out the worse: but you have kept the good wine till now.</div>' ||
    '<div><span>2:11</span> This, the first of his signs, Jesus did in Cana of Galilee, letting his glory be seen openly; and his disciples had faith in him.</div>' ||
    '<div><span>2:12</span> After this he went down to Capernaum, with his mother and his brothers and his disciples, and they were there not more than two or three days.</div>' ||
    '<div><span>2:13</span> The Passover of the Jews was near, and Jesus went up to Jerusalem.</div>' ||
    '<div><span>2:14</span> And he saw in the Temple those who were trading in oxen and sheep and doves, and the changers of money in their seats:</div>' ||
    '<div><span>2:15</span> And he made a whip of cords and sent them all out of the Temple, with the sheep and oxen, and he put out the changers'' money, turning their tables upside down.</div>' ||
    '<div><span>2:16</span> And he said to the traders in doves, Take these things away; do not make my Father''s house a trading-house.</div>' ||
    '<div><span>2:17</span> And it came to the minds of the disciples that the Writings said, I am on fire with passion for your house.</div>' ||
    '<div><span>2:18</span> Then the Jews said to him, What sign will you give us, seeing that you do these things?</div>' ||
    '<div><span>2:19</span> Jesus said to them in answer, Send destruction on this Temple and in three days I will put it up again.</div>' ||
    '<div><span>2:20</span> Then the Jews said, This Temple has been forty-six years in building, and will you put it up in three days?</div>' ||
    '<div><span>2:21</span> But he was talking of that Temple which was his body.</div>' ||
    '<div><span>2:22</span> So when he came back from the dead, the disciples had the memory of his saying this; and they had belief in the holy Writings and in the word which Jesus had said.</div>' ||
    '<div><span>2:23</span> Now when he was in Jerusalem at the Passover, at the feast, a number of people had faith in his name, after seeing the signs which he did.</div>' ||
    '<div><span>2:24</span> But Jesus did not put himself in their hands, because he had knowledge of all men;</div>' ||
    '<div><span>2:25</span> And he had no need of anyone''s witness about man, having knowledge himself of what was in man.</div>');

-- John 3 (36 verses)
INSERT INTO b_texts (_id, text) VALUES (43003,
    '<div><span>3:1</span> Now there was among the Pharisees a man named Nicodemus, a ruler of the Jews:</div>' ||
    '<div><span>3:2</span> He came to Jesus by night and said to him, Rabbi, we are certain that you have come from God as a teacher: because no one would be able to do these signs which you do if God was not with him.</div>' ||
    '<div><span>3:3</span> Jesus said to him in answer, Truly, I say to you, Without a new birth no man is able to see the kingdom of God.</div>' ||
    '<div><span>3:4</span> Nicodemus said to him, How is it possible for a man to be given birth when he is old? Is he able to go into his mother''s body a second time and come to birth again?</div>' ||
    '<div><span>3:5</span> Jesus said in answer, Truly, I say to you, If a man''s birth is not from water and from the Spirit, it is not possible for him to go into the kingdom of God.</div>' ||
    '<div><span>3:6</span> That which has birth from the flesh is flesh, and that which has birth from the Spirit is spirit.</div>' ||
    '<div><span>3:7</span> Do not be surprised that I say to you, It is necessary for you to have a second birth.</div>' ||
    '<div><span>3:8</span> The wind goes where its pleasure is, and the sound of it comes to your ears, but you are unable to say where it comes from and where it goes: so it is with everyone whose birth is from the Spirit.</div>' ||
    '<div><span>3:9</span> Nicodemus said in answer, How is it possible for these things to be?</div>' ||
    '<div><span>3:10</span> And Jesus answering said to him, Are you the teacher of Israel and have no knowledge of these things?</div>' ||
    '<div><span>3:11</span> Truly, I say to you, We say that of which we have knowledge; we give witness of what we have seen; and you do not take our witness to be true.</div>' ||
    '<div><span>3:12</span> If you have no belief when my words are about the things of earth, how will you have belief if my words are about the things of heaven?</div>' ||
    '<div><span>3:13</span> And no one has gone up into heaven, but only he who came down from heaven, the Son of man.</div>' ||
    '<div><span>3:14</span> As the snake was lifted up by Moses in the waste land, even so it is necessary for the Son of man to be lifted up:</div>' ||
    '<div><span>3:15</span> So that whoever has faith may have in him eternal life.</div>' ||
    '<div><span>3:16</span> For God had such love for the world that he gave his only Son, so that whoever has faith in him may not come to destruction but have eternal life.</div>' ||
    '<div><span>3:17</span> God did not send his Son into the world to be judge of the world; he sent him so that the world might have salvation through him.</div>' ||
    '<div><span>3:18</span> The man who has faith in him does not come up to be judged; but he who has no faith has been judged even now, because he has no faith in the name of the only Son of God.</div>' ||
    '<div><span>3:19</span> And this is the test by which men are judged: the light has come into the world, but men have more love for the dark than for the light, because their acts are evil.</div>' ||
    '<div><span>3:20</span> The light is hated by everyone whose acts are evil and he does not come to the light for fear that his acts will be seen.</div>' ||
    '<div><span>3:21</span> But he whose life is true comes to the light, so that it may be clearly seen that his acts have been done by the help of God.</div>' ||
    '<div><span>3:22</span> After these things, Jesus went with his disciples into the land of Judaea; and he was there with them for some time, giving baptism.</div>' ||
    '<div><span>3:23</span> And John was giving baptism in Aenon near Salim, because there was much water there; and people came to him and were given baptism.</div>' ||
    '<div><span>3:24</span> For at this time John had not been put into prison.</div>' ||
    '<div><span>3:25</span> Then a question came up between John''s disciples and a Jew about washing.</div>' ||
    '<div><span>3:26</span> And they came to John and said to him, Rabbi, the man who was with you on the other side of Jordan, to whom you gave witness, is giving baptism and everyone is going to him.</div>' ||
    '<div><span>3:27</span> John said in answer, A man is unable to take anything which is not given to him from heaven.</div>' ||
    '<div><span>3:28</span> You yourselves are witnesses that I said, I am not the Christ, but I am sent before him.</div>' ||
    '<div><span>3:29</span> He who has the bride is the husband: but the friend of the husband, who is near and gives ear to him, is full of joy because of the husband''s voice: that joy then is mine, and my cup is full.</div>' ||
    '<div><span>3:30</span> He has to become greater, while I become less.</div>' ||
    '<div><span>3:31</span> He who comes from heaven is greater than all others: he who comes from the earth is of the earth, and of the earth are his words: he who comes from heaven is over all.</div>' ||
    '<div><span>3:32</span> His witness is of what he has seen and of what has come to his ears; and no man takes his witness to be true.</div>' ||
    '<div><span>3:33</span> To whoever has taken his witness to be true, it is clear that God is true.</div>' ||
    '<div><span>3:34</span> For he whom God has sent says the words of God: and God does not give him the Spirit in a small measure.</div>' ||
    '<div><span>3:35</span> The Father has love for the Son and has given all things into his hand.</div>' ||
    '<div><span>3:36</span> He who has faith in the Son has eternal life; but he who has not faith in the Son will not see life; the wrath of God is resting on him.</div>');

-- Romans 8 (39 verses)
INSERT INTO b_texts (_id, text) VALUES (45008,
    '<div><span>8:1</span> So now there is no more punishment for those who are in Christ Jesus.</div>' ||
    '<div><span>8:2</span> For the law of the Spirit of life in Christ Jesus has made me free from the law of sin and death.</div>' ||
    '<div><span>8:3</span> For what the law was not able to do, because it was feeble through the flesh, God did, sending his Son in the image of the flesh of sin and as an offering for sin, judging sin in the flesh:</div>' ||
    '<div><span>8:4</span> So that the righteousness of the law might be made complete in us, who are living not after the flesh but after the Spirit.</div>' ||
    '<div><span>8:5</span> For those who are living in the way of the flesh give their minds to the things of the flesh, but those who are living in the way of the Spirit, to the things of the Spirit.</div>' ||
    '<div><span>8:6</span> For the mind of the flesh is death, but the mind of the Spirit is life and peace:</div>' ||
    '<div><span>8:7</span> Because the mind of the flesh is against God; it is not under the law of God, and is not able to be:</div>' ||
    '<div><span>8:8</span> And those who are in the flesh are not able to be pleasing to God.</div>' ||
    '<div><span>8:9</span> But you are not in the flesh but in the Spirit, if the Spirit of God is in you. But if anyone has not the Spirit of Christ, he is not of him.</div>' ||
    '<div><span>8:10</span> And if Christ is in you, the body is dead because of sin, but the spirit is life because of righteousness.</div>' ||
    '<div><span>8:11</span> But if the Spirit of him who made Jesus come back from the dead is in you, he who made Christ Jesus come back from the dead will give life even to your bodies which are under death, through his Spirit which is in you.</div>' ||
    '<div><span>8:12</span> So then, my brothers, we are in debt, not to the flesh, to be living after the flesh:</div>' ||
    '<div><span>8:13</span> For if you are living after the flesh, death is before you; but if by the Spirit you put to death the works of the body, you will have life.</div>' ||
    '<div><span>8:14</span> For all who are guided by the Spirit of God are sons of God.</div>' ||
    '<div><span>8:15</span> For you were not given the spirit of servants again to put you in fear; but you were given the spirit of sons, by which we say, Abba, Father.</div>' ||
    '<div><span>8:16</span> The Spirit is witness with our spirit that we are children of God:</div>' ||
    '<div><span>8:17</span> And if children, then we have a right to a part in the heritage, a part in the heritage of God, together with Christ; if we have a part in his pain, we will have a part in his glory.</div>' ||
    '<div><span>8:18</span> For in my opinion the troubles of this present time are not to be compared with the glory which we will see revealed in us.</div>' ||
    '<div><span>8:19</span> For all living things are waiting, and looking for the revelation of the sons of God.</div>' ||
    '<div><span>8:20</span> For all living things were put under the power of change, not by their desire, but by him who made them so,</div>' ||
    '<div><span>8:21</span> In hope that all living things will be made free from the power of death and have a part with the children of God in the glory of the free.</div>' ||
    '<div><span>8:22</span> For we see that all living things are now in pain and trouble together.</div>' ||
    '<div><span>8:23</span> And not only so, but we ourselves, having the first-fruits of the Spirit, are in pain, waiting for the time when we will be made sons, that is, the salvation of our body.</div>' ||
    '<div><span>8:24</span> For by hope we have salvation: but hope which is seen is not hope: who has hope for what he sees?</div>' ||
    '<div><span>8:25</span> But if we are hoping for what we do not see, then we go on waiting for it in patience.</div>' ||
    '<div><span>8:26</span> And in the same way the Spirit is a help to our feeble hearts: for we are not able to make prayers as we should; but the Spirit puts our desires into words which are not in our power to say;</div>' ||
    '<div><span>8:27</span> And he who is the searcher of hearts has knowledge of what is the mind of the Spirit, because he is making prayer for the saints in agreement with God.</div>' ||
    '<div><span>8:28</span> And we are certain that all things are working together for good to those who have love for God, and have been marked out by his purpose.</div>' ||
    '<div><span>8:29</span> For those of whom he had knowledge before they came into existence, were marked out by him to be made like his Son, so that he might be the first among a band of brothers:</div>' ||
    '<div><span>8:30</span> And those who were marked out by him were named; and those who were named, he made free from sin; and to those whom he made free from sin, he gave glory.</div>' ||
    '<div><span>8:31</span> What then may we say about these things? If God is for us, who is against us?</div>' ||
    '<div><span>8:32</span> He who did not keep back his only Son, but gave him up for us all, will he not with him freely give us all things?</div>' ||
    '<div><span>8:33</span> Who will say anything against God''s saints? It is God who makes them clean;</div>' ||
    '<div><span>8:34</span> Who will give punishment? It is Christ Jesus who was put to death, yes, and who came back from the dead, who is at the right hand of God, and who is taking our part.</div>' ||
    '<div><span>8:35</span> Who will come between us and the love of Christ? will trouble, or pain, or cruel attacks, or need of food, or of clothing, or danger, or the sword?</div>' ||
    '<div><span>8:36</span> As it is said in the Writings, Because of you we are put to death all the day; we are as sheep ready for destruction.</div>' ||
    '<div><span>8:37</span> But in all these things we are more than conquerors through his love for us.</div>' ||
    '<div><span>8:38</span> For I am certain that not death, or life, or angels, or rulers, or things present, or things to come, or powers,</div>' ||
    '<div><span>8:39</span> Or what is on high, or what is in the deep, or any other living thing, will be able to come between us and the love of God which is in Christ Jesus our Lord.</div>');

COMMIT;
