-- The program's base rows, read by fixed id on the start path: the company (id 1, with the
-- placeholder CNPJ 99.999.999/9999-99, stored as its digits, which FormRegistro takes for a company
-- not yet set up, as it holds the run 9999999), its configuration, the
-- employee, the NF-e settings, and the user ADMIN (id 1) with its group. ADMIN stores no password that can be
-- typed: only the login's master-password rule lets it in. No licence row (registro) is made.
insert into empresa (id, razao_social, nome_fantasia, cnpj, ie) values (1, 'EMPRESA', 'EMPRESA', '99999999999999', 'ISENTO');
insert into empresa_configuracao (id, idempresa, texto_fundo_logo_marca, cor_texto_fundo_logo_marca) values (1, 1, '', '0');
insert into funcionario (id, nome_fantasia, idempresa) values (1, 'ADMINISTRADOR', 1);
-- the NF-e settings (ConfiguracaoNFeEmpresaUtil reads id 1), in Brazil's time zone
insert into nota_fiscal_configuracao_certificado (id, idempresa, zone_id_data) values (1, 1, 'America/Sao_Paulo');
insert into usuario_grupo (id, nome) values (1, 'ADMINISTRADOR');
-- the base rows' switches start off; the administrators' group holds every permission
do $$
declare c record;
begin
  for c in select table_name, column_name from information_schema.columns
           where table_schema = 'public' and data_type = 'boolean'
             and table_name in ('empresa', 'empresa_configuracao', 'funcionario', 'usuario_grupo',
                              'nota_fiscal_configuracao_certificado') loop
    execute format('update %I set %I = %L where id = 1 and (%I is null or %3$L)', c.table_name, c.column_name,
                   c.table_name = 'usuario_grupo', c.column_name);
  end loop;
end $$;
insert into usuario (id, username, ativo, avatar, idfuncionario, idgrupo) values (1, 'ADMIN', true, '1', 1, 1);
select setval('seq_hibernate', 1);
select setval('seq_unidade_produto_venda', 1);
