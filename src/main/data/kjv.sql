-- King James Version sample (Genesis 1, John 1), the downloadable Bible. Public domain outside the UK (Crown rights there).
-- Tables and tree layout: bible-schema.sql.

-- root and testaments
INSERT INTO b_titles (_id, parent_id, order_id, name, description, author, time) VALUES
    (2000, -1, 0, 'King James Version', 'The Authorized (King James) Version, 1769 text. Public domain outside the United Kingdom. Sample: Genesis 1 and John 1.', NULL, '1611/1769'),
    (1, 2000, 0, 'Old Testament', NULL, NULL, NULL),
    (2, 2000, 1, 'New Testament', NULL, NULL, NULL);

-- books
INSERT INTO b_titles (_id, parent_id, order_id, name, description, author, time) VALUES
    (101, 1, 0, 'Genesis', NULL, 'Moses (by tradition)', 'c. 1400 B.C.'),
    (143, 2, 42, 'John', NULL, 'John', 'c. A.D. 90');

-- chapters
INSERT INTO b_titles (_id, parent_id, order_id, name, description) VALUES
    (1001, 101, 0, '1', NULL),
    (43001, 143, 0, '1', NULL);

-- chapter texts
-- Genesis 1 (31 verses)
INSERT INTO b_texts (_id, text) VALUES (1001,
    '<div><span>1:1</span> In the beginning God created the heaven and the earth.</div>' ||
    '<div><span>1:2</span> And the earth was without form, and void; and darkness was upon the face of the deep. And the Spirit of God moved upon the face of the waters.</div>' ||
    '<div><span>1:3</span> And God said, Let there be light: and there was light.</div>' ||
    '<div><span>1:4</span> And God saw the light, that it was good: and God divided the light from the darkness.</div>' ||
    '<div><span>1:5</span> And God called the light Day, and the darkness he called Night. And the evening and the morning were the first day.</div>' ||
    '<div><span>1:6</span> And God said, Let there be a firmament in the midst of the waters, and let it divide the waters from the waters.</div>' ||
    '<div><span>1:7</span> And God made the firmament, and divided the waters which were under the firmament from the waters which were above the firmament: and it was so.</div>' ||
    '<div><span>1:8</span> And God called the firmament Heaven. And the evening and the morning were the second day.</div>' ||
    '<div><span>1:9</span> And God said, Let the waters under the heaven be gathered together unto one place, and let the dry land appear: and it was so.</div>' ||
    '<div><span>1:10</span> And God called the dry land Earth; and the gathering together of the waters called he Seas: and God saw that it was good.</div>' ||
    '<div><span>1:11</span> And God said, Let the earth bring forth grass, the herb yielding seed, and the fruit tree yielding fruit after his kind, whose seed is in itself, upon the earth: and it was so.</div>' ||
    '<div><span>1:12</span> And the earth brought forth grass, and herb yielding seed after his kind, and the tree yielding fruit, whose seed was in itself, after his kind: and God saw that it was good.</div>' ||
    '<div><span>1:13</span> And the evening and the morning were the third day.</div>' ||
    '<div><span>1:14</span> And God said, Let there be lights in the firmament of the heaven to divide the day from the night; and let them be for signs, and for seasons, and for days, and years:</div>' ||
    '<div><span>1:15</span> And let them be for lights in the firmament of the heaven to give light upon the earth: and it was so.</div>' ||
    '<div><span>1:16</span> And God made two great lights; the greater light to rule the day, and the lesser light to rule the night: he made the stars also.</div>' ||
    '<div><span>1:17</span> And God set them in the firmament of the heaven to give light upon the earth,</div>' ||
    '<div><span>1:18</span> And to rule over the day and over the night, and to divide the light from the darkness: and God saw that it was good.</div>' ||
    '<div><span>1:19</span> And the evening and the morning were the fourth day.</div>' ||
    '<div><span>1:20</span> And God said, Let the waters bring forth abundantly the moving creature that hath life, and fowl that may fly above the earth in the open firmament of heaven.</div>' ||
    '<div><span>1:21</span> And God created great whales, and every living creature that moveth, which the waters brought forth abundantly, after their kind, and every winged fowl after his kind: and God saw that it was good.</div>' ||
    '<div><span>1:22</span> And God blessed them, saying, Be fruitful, and multiply, and fill the waters in the seas, and let fowl multiply in the earth.</div>' ||
    '<div><span>1:23</span> And the evening and the morning were the fifth day.</div>' ||
    '<div><span>1:24</span> And God said, Let the earth bring forth the living creature after his kind, cattle, and creeping thing, and beast of the earth after his kind: and it was so.</div>' ||
    '<div><span>1:25</span> And God made the beast of the earth after his kind, and cattle after their kind, and every thing that creepeth upon the earth after his kind: and God saw that it was good.</div>' ||
    '<div><span>1:26</span> And God said, Let us make man in our image, after our likeness: and let them have dominion over the fish of the sea, and over the fowl of the air, and over the cattle, and over all the earth, and over every creeping thing that creepeth upon the earth.</div>' ||
    '<div><span>1:27</span> So God created man in his own image, in the image of God created he him; male and female created he them.</div>' ||
    '<div><span>1:28</span> And God blessed them, and God said unto them, Be fruitful, and multiply, and replenish the earth, and subdue it: and have dominion over the fish of the sea, and over the fowl of the air, and over every living thing that moveth upon the earth.</div>' ||
    '<div><span>1:29</span> And God said, Behold, I have given you every herb bearing seed, which is upon the face of all the earth, and every tree, in the which is the fruit of a tree yielding seed; to you it shall be for meat.</div>' ||
    '<div><span>1:30</span> And to every beast of the earth, and to every fowl of the air, and to every thing that creepeth upon the earth, wherein there is life, I have given every green herb for meat: and it was so.</div>' ||
    '<div><span>1:31</span> And God saw every thing that he had made, and, behold, it was very good. And the evening and the morning were the sixth day.</div>');

-- John 1 (51 verses)
INSERT INTO b_texts (_id, text) VALUES (43001,
    '<div><span>1:1</span> In the beginning was the Word, and the Word was with God, and the Word was God.</div>' ||
    '<div><span>1:2</span> The same was in the beginning with God.</div>' ||
    '<div><span>1:3</span> All things were made by him; and without him was not any thing made that was made.</div>' ||
    '<div><span>1:4</span> In him was life; and the life was the light of men.</div>' ||
    '<div><span>1:5</span> And the light shineth in darkness; and the darkness comprehended it not.</div>' ||
    '<div><span>1:6</span> There was a man sent from God, whose name was John.</div>' ||
    '<div><span>1:7</span> The same came for a witness, to bear witness of the Light, that all men through him might believe.</div>' ||
    '<div><span>1:8</span> He was not that Light, but was sent to bear witness of that Light.</div>' ||
    '<div><span>1:9</span> That was the true Light, which lighteth every man that cometh into the world.</div>' ||
    '<div><span>1:10</span> He was in the world, and the world was made by him, and the world knew him not.</div>' ||
    '<div><span>1:11</span> He came unto his own, and his own received him not.</div>' ||
    '<div><span>1:12</span> But as many as received him, to them gave he power to become the sons of God, even to them that believe on his name:</div>' ||
    '<div><span>1:13</span> Which were born, not of blood, nor of the will of the flesh, nor of the will of man, but of God.</div>' ||
    '<div><span>1:14</span> And the Word was made flesh, and dwelt among us, (and we beheld his glory, the glory as of the only begotten of the Father,) full of grace and truth.</div>' ||
    '<div><span>1:15</span> John bare witness of him, and cried, saying, This was he of whom I spake, He that cometh after me is preferred before me: for he was before me.</div>' ||
    '<div><span>1:16</span> And of his fulness have all we received, and grace for grace.</div>' ||
    '<div><span>1:17</span> For the law was given by Moses, but grace and truth came by Jesus Christ.</div>' ||
    '<div><span>1:18</span> No man hath seen God at any time; the only begotten Son, which is in the bosom of the Father, he hath declared him.</div>' ||
    '<div><span>1:19</span> And this is the record of John, when the Jews sent priests and Levites from Jerusalem to ask him, Who art thou?</div>' ||
    '<div><span>1:20</span> And he confessed, and denied not; but confessed, I am not the Christ.</div>' ||
    '<div><span>1:21</span> And they asked him, What then? Art thou Elias? And he saith, I am not. Art thou that prophet? And he answered, No.</div>' ||
    '<div><span>1:22</span> Then said they unto him, Who art thou? that we may give an answer to them that sent us. What sayest thou of thyself?</div>' ||
    '<div><span>1:23</span> He said, I am the voice of one crying in the wilderness, Make straight the way of the Lord, as said the prophet Esaias.</div>' ||
    '<div><span>1:24</span> And they which were sent were of the Pharisees.</div>' ||
    '<div><span>1:25</span> And they asked him, and said unto him, Why baptizest thou then, if thou be not that Christ, nor Elias, neither that prophet?</div>' ||
    '<div><span>1:26</span> John answered them, saying, I baptize with water: but there standeth one among you, whom ye know not;</div>' ||
    '<div><span>1:27</span> He it is, who coming after me is preferred before me, whose shoe''s latchet I am not worthy to unloose.</div>' ||
    '<div><span>1:28</span> These things were done in Bethabara beyond Jordan, where John was baptizing.</div>' ||
    '<div><span>1:29</span> The next day John seeth Jesus coming unto him, and saith, Behold the Lamb of God, which taketh away the sin of the world.</div>' ||
    '<div><span>1:30</span> This is he of whom I said, After me cometh a man which is preferred before me: for he was before me.</div>' ||
    '<div><span>1:31</span> And I knew him not: but that he should be made manifest to Israel, therefore am I come baptizing with water.</div>' ||
    '<div><span>1:32</span> And John bare record, saying, I saw the Spirit descending from heaven like a dove, and it abode upon him.</div>' ||
    '<div><span>1:33</span> And I knew him not: but he that sent me to baptize with water, the same said unto me, Upon whom thou shalt see the Spirit descending, and remaining on him, the same is he which baptizeth with the Holy Ghost.</div>' ||
    '<div><span>1:34</span> And I saw, and bare record that this is the Son of God.</div>' ||
    '<div><span>1:35</span> Again the next day after John stood, and two of his disciples;</div>' ||
    '<div><span>1:36</span> And looking upon Jesus as he walked, he saith, Behold the Lamb of God!</div>' ||
    '<div><span>1:37</span> And the two disciples heard him speak, and they followed Jesus.</div>' ||
    '<div><span>1:38</span> Then Jesus turned, and saw them following, and saith unto them, What seek ye? They said unto him, Rabbi, (which is to say, being interpreted, Master,) where dwellest thou?</div>' ||
    '<div><span>1:39</span> He saith unto them, Come and see. They came and saw where he dwelt, and abode with him that day: for it was about the tenth hour.</div>' ||
    '<div><span>1:40</span> One of the two which heard John speak, and followed him, was Andrew, Simon Peter''s brother.</div>' ||
    '<div><span>1:41</span> He first findeth his own brother Simon, and saith unto him, We have found the Messias, which is, being interpreted, the Christ.</div>' ||
    '<div><span>1:42</span> And he brought him to Jesus. And when Jesus beheld him, he said, Thou art Simon the son of Jona: thou shalt be called Cephas, which is by interpretation, A stone.</div>' ||
    '<div><span>1:43</span> The day following Jesus would go forth into Galilee, and findeth Philip, and saith unto him, Follow me.</div>' ||
    '<div><span>1:44</span> Now Philip was of Bethsaida, the city of Andrew and Peter.</div>' ||
    '<div><span>1:45</span> Philip findeth Nathanael, and saith unto him, We have found him, of whom Moses in the law, and the prophets, did write, Jesus of Nazareth, the son of Joseph.</div>' ||
    '<div><span>1:46</span> And Nathanael said unto him, Can there any good thing come out of Nazareth? Philip saith unto him, Come and see.</div>' ||
    '<div><span>1:47</span> Jesus saw Nathanael coming to him, and saith of him, Behold an Israelite indeed, in whom is no guile!</div>' ||
    '<div><span>1:48</span> Nathanael saith unto him, Whence knowest thou me? Jesus answered and said unto him, Before that Philip called thee, when thou wast under the fig tree, I saw thee.</div>' ||
    '<div><span>1:49</span> Nathanael answered and saith unto him, Rabbi, thou art the Son of God; thou art the King of Israel.</div>' ||
    '<div><span>1:50</span> Jesus answered and said unto him, Because I said unto thee, I saw thee under the fig tree, believest thou? thou shalt see greater things than these.</div>' ||
    '<div><span>1:51</span> And he saith unto him, Verily, verily, I say unto you, Hereafter ye shall see heaven open, and the angels of God ascending and descending upon the Son of man.</div>');

COMMIT;
