CREATE TABLE animals (id INTEGER PRIMARY KEY, name TEXT NOT NULL, type INTEGER NOT NULL, flag INTEGER NOT NULL DEFAULT 0);
INSERT INTO animals (id, name, type) VALUES
    (1, 'dog', 0), (2, 'cat', 0),
    (3, 'hoangyen', 1), (4, 'parrot', 1),
    (5, 'eagle', 2), (6, 'owl', 2),
    (7, 'bee', 3), (8, 'cricket', 3),
    (9, 'rain', 4), (10, 'thunder', 4);
