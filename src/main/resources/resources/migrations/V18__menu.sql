-- The company row written without the values that Empresa starts at zero (as the base row of V5 is)
-- loads them as zero: the company register and the fuel pumps screen show them.
ALTER TABLE empresa ALTER COLUMN valor_gasolina SET DEFAULT 0;
UPDATE empresa SET valor_gasolina = 0 WHERE valor_gasolina IS NULL;
ALTER TABLE empresa ALTER COLUMN valor_gasolina_aditivada SET DEFAULT 0;
UPDATE empresa SET valor_gasolina_aditivada = 0 WHERE valor_gasolina_aditivada IS NULL;
ALTER TABLE empresa ALTER COLUMN valor_etanol SET DEFAULT 0;
UPDATE empresa SET valor_etanol = 0 WHERE valor_etanol IS NULL;
ALTER TABLE empresa ALTER COLUMN valor_diesel SET DEFAULT 0;
UPDATE empresa SET valor_diesel = 0 WHERE valor_diesel IS NULL;
ALTER TABLE empresa ALTER COLUMN valor_diesel_s10 SET DEFAULT 0;
UPDATE empresa SET valor_diesel_s10 = 0 WHERE valor_diesel_s10 IS NULL;
ALTER TABLE empresa ALTER COLUMN porcentagem_credito_simples_nacional SET DEFAULT 0;
UPDATE empresa SET porcentagem_credito_simples_nacional = 0 WHERE porcentagem_credito_simples_nacional IS NULL;
ALTER TABLE empresa ALTER COLUMN valor_maximo_nfce_sem_identificacao SET DEFAULT 0;
UPDATE empresa SET valor_maximo_nfce_sem_identificacao = 0 WHERE valor_maximo_nfce_sem_identificacao IS NULL;
-- The names of the sale's additional fields are blank until the settings name them; the screen that
-- fills those fields then shows "Campo 1".."Campo 5".
ALTER TABLE empresa_configuracao ALTER COLUMN venda_nome_campo1 SET DEFAULT '';
UPDATE empresa_configuracao SET venda_nome_campo1 = '' WHERE venda_nome_campo1 IS NULL;
ALTER TABLE empresa_configuracao ALTER COLUMN venda_nome_campo2 SET DEFAULT '';
UPDATE empresa_configuracao SET venda_nome_campo2 = '' WHERE venda_nome_campo2 IS NULL;
ALTER TABLE empresa_configuracao ALTER COLUMN venda_nome_campo3 SET DEFAULT '';
UPDATE empresa_configuracao SET venda_nome_campo3 = '' WHERE venda_nome_campo3 IS NULL;
ALTER TABLE empresa_configuracao ALTER COLUMN venda_nome_campo4 SET DEFAULT '';
UPDATE empresa_configuracao SET venda_nome_campo4 = '' WHERE venda_nome_campo4 IS NULL;
ALTER TABLE empresa_configuracao ALTER COLUMN venda_nome_campo5 SET DEFAULT '';
UPDATE empresa_configuracao SET venda_nome_campo5 = '' WHERE venda_nome_campo5 IS NULL;
-- The boleto's document number counter, record 1, which the boleto pointer screen reads and saves.
insert into boleto_ponteiro (id, nome, valor) select 1, 'BOLETO', 0 where not exists (select 1 from boleto_ponteiro where id = 1);
-- The customer points settings, record 1 of the company, which the points settings screen reads and saves.
insert into configuracao_pontos_cliente (id, data_alteracao, data_cadastro, descricao, mensagem_cupom_pontos, quantidade_pontos_real, valor_por_ponto, idempresa)
select nextval('seq_configuracao_pontos_cliente'), now(), now(), '', '', 0, 0, 1 where not exists (select 1 from configuracao_pontos_cliente);
-- The NFS-e settings, record 1, which the NFS-e settings screen reads and saves, with the values that
-- NfseConfiguracao starts with.
insert into nfse_configuracao (id, certificado_arquivo, ambiente, exibir_pdf_nfse_interno, tempo_aguardo_dowload_nfe, numero_nfse, idempresa)
select 1, true, false, false, 0, 0, 1 where not exists (select 1 from nfse_configuracao where id = 1);
