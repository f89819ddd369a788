-- The company's wallet: closing a cash register credits its amount to the wallet of the company
-- (Caixa.criarMovimentoCarteira reads empresa.idcarteira), and no screen sets that column.
insert into carteira (id, nome, ativo, padrao, saldo, data_cadastro) values (nextval('seq_hibernate'), 'CARTEIRA PRINCIPAL', true, true, 0, now());
update empresa set idcarteira = currval('seq_hibernate') where id = 1 and idcarteira is null;
