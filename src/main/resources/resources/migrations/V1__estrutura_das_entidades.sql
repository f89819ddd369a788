-- Schema of the entities under com.galrinia.modelo: their sequences, tables and keys.
-- Table schema_version (entity SchemaVersion) is the history table that Flyway creates itself.

create sequence ncm_sequencia start 1 increment 1;
create sequence seq_armazem_nota_fiscal_eletronica start 1 increment 1;
create sequence seq_assinatura_cliente start 1 increment 1;
create sequence seq_balanco_estoque_item start 1 increment 1;
create sequence seq_boleto_acbr start 1 increment 1;
create sequence seq_boleto_acbr_titulo start 1 increment 1;
create sequence seq_boleto_configuracao start 1 increment 1;
create sequence seq_caixa start 1 increment 1;
create sequence seq_caixa_conta_receber start 1 increment 1;
create sequence seq_caixa_conta_receber_conta_receber start 1 increment 1;
create sequence seq_caixa_fechamento_cego start 1 increment 1;
create sequence seq_caixa_sangria start 1 increment 1;
create sequence seq_carga_poscontrole start 1 increment 1;
create sequence seq_cfop_grupo start 1 increment 1;
create sequence seq_checkapp_venda_importada start 1 increment 1;
create sequence seq_cliente start 1 increment 1;
create sequence seq_cliente_contrato start 1 increment 1;
create sequence seq_cobranca start 1 increment 1;
create sequence seq_cobranca_integracao start 1 increment 1;
create sequence seq_configuracao_pontos_cliente start 1 increment 1;
create sequence seq_conta_bancaria start 1 increment 1;
create sequence seq_conta_pagar start 1 increment 1;
create sequence seq_conta_receber start 1 increment 1;
create sequence seq_contabilidade_exportar_xml_notas start 1 increment 1;
create sequence seq_contrato_cobranca start 1 increment 1;
create sequence seq_cte start 1 increment 1;
create sequence seq_cte_carta_de_correcao start 1 increment 1;
create sequence seq_cte_configuracao start 1 increment 1;
create sequence seq_cte_inutilizacao start 1 increment 1;
create sequence seq_cte_nota_fiscal start 1 increment 1;
create sequence seq_cte_ponteiro start 1 increment 1;
create sequence seq_estacao_de_trabalho_configuracao_cte start 1 increment 1;
create sequence seq_estacao_de_trabalho_configuracao_mdfe start 1 increment 1;
create sequence seq_estacao_de_trabalho_configuracao_nfce start 1 increment 1;
create sequence seq_etiqueta start 1 increment 1;
create sequence seq_etiqueta_coluna start 1 increment 1;
create sequence seq_forma_pagamento start 1 increment 1;
create sequence seq_grade_estoque start 1 increment 1;
create sequence seq_hibernate start 1 increment 1;
create sequence seq_liberacao_operacao start 1 increment 1;
create sequence seq_mdfe start 1 increment 1;
create sequence seq_mdfe_carta_de_correcao start 1 increment 1;
create sequence seq_mdfe_cidade_cte_descarga start 1 increment 1;
create sequence seq_mdfe_cidade_nota_fiscal_descarga start 1 increment 1;
create sequence seq_mdfe_configuracao start 1 increment 1;
create sequence seq_mdfe_cte start 1 increment 1;
create sequence seq_mdfe_lacre start 1 increment 1;
create sequence seq_mdfe_nota_fiscal start 1 increment 1;
create sequence seq_mdfe_uf_percurso start 1 increment 1;
create sequence seq_mdfe_vale_pedagio start 1 increment 1;
create sequence seq_mensagem start 1 increment 1;
create sequence seq_mesa_reservada start 1 increment 1;
create sequence seq_nfe start 1 increment 1;
create sequence seq_nfe_det start 1 increment 1;
create sequence seq_nfe_dup start 1 increment 1;
create sequence seq_nfe_inutilizada_avulsa start 1 increment 1;
create sequence seq_nfe_pag start 1 increment 1;
create sequence seq_nfe_xml start 1 increment 1;
create sequence seq_nfse_configuracao start 1 increment 1;
create sequence seq_nota_fiscal start 1 increment 1;
create sequence seq_nota_fiscal_enviada_api_dominio start 1 increment 1;
create sequence seq_nota_fiscal_item start 1 increment 1;
create sequence seq_nota_fiscal_servico start 1 increment 1;
create sequence seq_objeto_custo start 1 increment 1;
create sequence seq_ordem_servico start 1 increment 1;
create sequence seq_ordem_servico_item start 1 increment 1;
create sequence seq_pedido_de_compra start 1 increment 1;
create sequence seq_pedido_de_compra_item start 1 increment 1;
create sequence seq_peso_divergente_pdv start 1 increment 1;
create sequence seq_produto start 1 increment 1;
create sequence seq_produto_auditoria start 1 increment 1;
create sequence seq_produto_categoria start 1 increment 1;
create sequence seq_produto_composicao start 1 increment 1;
create sequence seq_produto_estoque start 1 increment 1;
create sequence seq_produto_imposto start 1 increment 1;
create sequence seq_produto_informacao_extra_venda start 1 increment 1;
create sequence seq_produto_lote start 1 increment 1;
create sequence seq_produto_movimentacao start 1 increment 1;
create sequence seq_produto_tamanho start 1 increment 1;
create sequence seq_produto_unidade start 1 increment 1;
create sequence seq_produto_venda_produto_adicional start 1 increment 1;
create sequence seq_recebimento_parcial start 1 increment 1;
create sequence seq_recebimento_produto start 1 increment 1;
create sequence seq_recebimento_produto_item start 1 increment 1;
create sequence seq_registro_de_contador_de_bombas start 1 increment 1;
create sequence seq_registro_de_entrega start 1 increment 1;
create sequence seq_relatorio_personalizado start 1 increment 1;
create sequence seq_revenda start 1 increment 1;
create sequence seq_tef_estacao_trabalho start 1 increment 1;
create sequence seq_tipo_pagamento start 1 increment 1;
create sequence seq_unidade_produto_venda start 1 increment 1;
create sequence seq_venda start 1 increment 1;
create sequence seq_venda_caixa_andamento start 1 increment 1;
create sequence seq_venda_devolucao start 1 increment 1;
create sequence seq_venda_pagamento start 1 increment 1;
create sequence seq_venda_produto start 1 increment 1;
create sequence seq_venda_produto_lote start 1 increment 1;
create sequence seq_venda_produto_produto_estoque_grade start 1 increment 1;
create sequence seq_venda_volume start 1 increment 1;
create sequence seq_venda_volume_lacre start 1 increment 1;

create table agente_venda (
    id int8 not null,
    cpf_cnpj varchar(255),
    data_alteracao date,
    data_criacao date,
    email varchar(255),
    nome varchar(255),
    idempresa int8,
    primary key (id)
);

create table anp (
    id int8 not null,
    codigo varchar(255),
    codigo_autorizacao varchar(255),
    descricao varchar(255),
    primary key (id)
);

create table armazem_nota_fiscal_eletronica (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    idnota_fiscal int8,
    xml varchar(255),
    primary key (id)
);

create table assinatura_cliente (
    id int8 not null,
    cycle_asaas varchar(255),
    data_primeira_cobranca date,
    descricao varchar(255),
    id_asaas varchar(255),
    type_asaas varchar(255),
    valor numeric(10, 2),
    idcliente int8,
    primary key (id)
);

create table atributo_grade_estoque (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro date,
    nome varchar(255),
    primary key (id)
);

create table autorizado_download_fiscal (
    id int8 not null,
    cnpj varchar(255),
    cpf varchar(255),
    data_alteracao date,
    data_cadastro date,
    nome varchar(255),
    idempresa int8,
    primary key (id)
);

create table balanco_estoque (
    id int8 not null,
    primary key (id)
);

create table balanco_estoque_item (
    id int8 not null,
    data_cadastro timestamp,
    quantidade_atual numeric(10, 2),
    quantidade_conferida numeric(10, 2),
    quantidade_diferenca numeric(10, 2),
    idbalanco_estoque int8,
    idproduto int8,
    idusuario int8,
    primary key (id)
);

create table banco (
    id int8 not null,
    codigo varchar(255),
    nome varchar(255),
    primary key (id)
);

create table boleto_ac_br_retorno (
    id int8 not null,
    data_cadastro date,
    endereco varchar(255),
    nome varchar(255),
    processado boolean,
    idempresa int8,
    primary key (id)
);

create table boleto_acbr (
    id int8 not null,
    ativa boolean,
    boleto_banco_digito_banco varchar(255),
    boleto_banco_fcfortes_dir_logotipo varchar(255),
    boleto_banco_fcfortes_fitro varchar(255),
    boleto_banco_fcfortes_impressora varchar(255),
    boleto_banco_fcfortes_leiaute varchar(255),
    boleto_banco_fcfortes_mostrar_preview varchar(255),
    boleto_banco_fcfortes_mostrar_progresso varchar(255),
    boleto_banco_fcfortes_mostrar_setup varchar(255),
    boleto_banco_fcfortes_nome_arquivo varchar(255),
    boleto_banco_fcfortes_numero_copias int4,
    boleto_banco_leiaute_versao_arquivo varchar(255),
    boleto_banco_leiaute_versao_lote varchar(255),
    boleto_banco_local_pagamento varchar(255),
    boleto_banco_numero varchar(255),
    boleto_banco_numero_correspondente varchar(255),
    boleto_banco_orientacao_banco varchar(255),
    boleto_banco_tipo_cobranda varchar(255),
    boleto_cedente_agencia varchar(255),
    boleto_cedente_bairro varchar(255),
    boleto_cedente_banco varchar(255),
    boleto_cedente_cpf_cnpj varchar(255),
    boleto_cedente_caracteristica_titulo varchar(255),
    boleto_cedente_cep varchar(255),
    boleto_cedente_cidade varchar(255),
    boleto_cedente_codigo_banco varchar(255),
    boleto_cedente_codigo_cedente varchar(255),
    boleto_cedente_codigo_transmissao varchar(255),
    boleto_cedente_complemento varchar(255),
    boleto_cedente_conta varchar(255),
    boleto_cedente_convenio varchar(255),
    boleto_cedente_digito_agencia varchar(255),
    boleto_cedente_digito_conta varchar(255),
    boleto_cedente_digito_verificador_agencia varchar(255),
    boleto_cedente_leiaute_boleto varchar(255),
    boleto_cedente_logradouro varchar(255),
    boleto_cedente_modalidade varchar(255),
    boleto_cedente_nome varchar(255),
    boleto_cedente_numero_correspondente varchar(255),
    boleto_cedente_numero_res varchar(255),
    boleto_cedente_responsavel_emissao varchar(255),
    boleto_cedente_tamanho_max_nosso_numero varchar(255),
    boleto_cedente_telefone varchar(255),
    boleto_cedente_tipo_carteira varchar(255),
    boleto_cedente_tipo_documento varchar(255),
    boleto_cedente_tipo_inscricao varchar(255),
    boleto_cedente_uf varchar(255),
    boleto_diretorio_dir_arq_remessa varchar(255),
    boleto_diretorio_dir_arq_retorno varchar(255),
    boleto_diretorio_imprimir_mensagem_padrao varchar(255),
    boleto_diretorio_leiaute_cnab varchar(255),
    boleto_diretorio_ler_cedente_retorno varchar(255),
    boleto_diretorio_nome_arq_remessa varchar(255),
    boleto_diretorio_nome_arq_retorno varchar(255),
    boleto_diretorio_numero_arquivo int4,
    boleto_diretorio_remover_acentos_arq_remessa varchar(255),
    boleto_email_conta varchar(255),
    boleto_email_nome varchar(255),
    boleto_email_porta varchar(255),
    boleto_email_ssl varchar(255),
    boleto_email_senha varchar(255),
    boleto_email_servidor varchar(255),
    boleto_email_tls varchar(255),
    boleto_email_usuario varchar(255),
    boleto_titulo_aceite varchar(255),
    boleto_titulo_carteira varchar(255),
    boleto_titulo_codigo_mora varchar(255),
    boleto_titulo_porcentagem_multa varchar(255),
    boleto_titulo_tipo_desconto varchar(255),
    boleto_titulo_tipo_impressao varchar(255),
    boleto_titulo_tipo_dias_protesto varchar(255),
    dias_abatimento int4,
    dias_desconto int4,
    dias_mora_juros int4,
    dias_multa int4,
    dias_protesto int4,
    diretorio_troca_arquivos_ini varchar(255),
    habilitar_abatimento boolean,
    habilitar_desconto boolean,
    habilitar_iof boolean,
    habilitar_juros boolean,
    habilitar_multa boolean,
    habilitar_protesto boolean,
    habilitar_valor_outras_despesas boolean,
    instrucao_01 varchar(255),
    instrucao_02 varchar(255),
    limite_registros int4,
    multa_valor_fixo int4,
    nome varchar(255),
    porcentagem_desconto numeric(10, 2),
    valor_porcentagem_juros numeric(10, 2),
    tipo_configuracao varchar(255),
    tipo_dias_protesto int4,
    valor_iof numeric(10, 2),
    valor_porcentagem_abatimento numeric(10, 2),
    valor_porcentagem_multa numeric(10, 2),
    valor_porcentagem_outras_despesas numeric(10, 2),
    idempresa int8,
    primary key (id)
);

create table boleto_acbr_titulo (
    id int8 not null,
    aceite varchar(255),
    aceito_pelo_banco boolean,
    alterado_original boolean,
    baixado boolean,
    baixado_manual boolean,
    carteira varchar(255),
    codigo_mora varchar(255),
    codigo_tipo_ocorrencia varchar(255),
    data_abatimento date,
    data_alteracao timestamp,
    data_baixa date,
    data_cadastro timestamp,
    data_desconto date,
    data_documento date,
    data_geracao_remessa timestamp,
    data_mora_juros date,
    data_multa date,
    data_processamento date,
    data_protesto date,
    data_ultima_leitura_retorno timestamp,
    descricao varchar(255),
    descricao_tipo_ocorrencia varchar(255),
    especie varchar(255),
    especie_mod varchar(255),
    estado varchar(255),
    gerado_remessa boolean,
    instrucao1 varchar(255),
    instrucao2 varchar(255),
    linha_digitavel_acbr varchar(255),
    liquidado boolean,
    local_pagamento varchar(255),
    mensagem varchar(255),
    motivo_rejeicao_1 varchar(255),
    multa_valor_fixo boolean,
    nome_arquivo_remessa varchar(255),
    nome_arquivo_retorno varchar(255),
    nosso_numero varchar(255),
    nosso_numero_acbr varchar(255),
    numero_documento varchar(255),
    parcela varchar(255),
    percentual_multa numeric(10, 2),
    sacado_bairro varchar(255),
    sacado_cpf_cnpj varchar(255),
    sacado_cep varchar(255),
    sacado_cidade varchar(255),
    sacado_complemento varchar(255),
    sacado_email varchar(255),
    sacado_logradouro varchar(255),
    sacado_nome varchar(255),
    sacado_numero varchar(255),
    sacado_pessoa varchar(255),
    sacado_uf varchar(255),
    seu_numero varchar(255),
    tipo_desconto varchar(255),
    tipo_dias_protesto varchar(255),
    tipo_impressao varchar(255),
    tipo_ocorrencia varchar(255),
    tipo_ocorrencia_original_alteracao varchar(255),
    total_parcelas varchar(255),
    valor_abatimento numeric(10, 2),
    valor_desconto numeric(10, 2),
    valor_documento numeric(10, 2),
    valor_iof numeric(10, 2),
    valor_mora_juros numeric(10, 2),
    valor_outras_despesas numeric(10, 2),
    vencimento date,
    idconta_receber int8,
    idempresa int8,
    idvenda int8,
    primary key (id)
);

create table boleto_configuracao (
    id int8 not null,
    ativo boolean,
    cedente_bairro varchar(255),
    cedente_cep varchar(255),
    cedente_cidade varchar(255),
    cedente_complemento varchar(255),
    cedente_cpf_cnpj varchar(255),
    cedente_logradouro varchar(255),
    cedente_nome varchar(255),
    cedente_numero varchar(255),
    cedente_telefone varchar(255),
    cedente_tipo_carteira varchar(255),
    cedente_tipo_documento varchar(255),
    cedente_tipo_pessoa varchar(255),
    cedente_uf varchar(255),
    conta_bancaria_agencia varchar(255),
    conta_bancaria_banco varchar(255),
    conta_bancaria_cod_transmissao varchar(255),
    conta_bancaria_codigo_cedente varchar(255),
    conta_bancaria_conta varchar(255),
    conta_bancaria_convenio varchar(255),
    conta_bancaria_dig_agencia varchar(255),
    conta_bancaria_dig_verificador_agencia varchar(255),
    conta_bancaria_dig_conta varchar(255),
    conta_bancaria_modalidade varchar(255),
    conta_bancaria_resp_emissao varchar(255),
    conta_bancaria_tamanho_maximo_nosso_numero varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    email_email varchar(255),
    email_host varchar(255),
    email_nome varchar(255),
    email_porta varchar(255),
    email_senha varchar(255),
    email_ssl boolean,
    email_tls boolean,
    email_usuario varchar(255),
    layout_diretorio_logotipo varchar(255),
    layout_impressora varchar(255),
    layout_modelo varchar(255),
    layout_mostrar_preview boolean,
    layout_mostrar_progresso boolean,
    layout_mostrar_setup boolean,
    layout_nome_arquivo_pdf varchar(255),
    layout_num_copias varchar(255),
    nome varchar(255),
    remessa_retorno_dir_arq_retorno varchar(255),
    remessa_retorno_dir_arq_remessa varchar(255),
    remessa_retorno_imprimir_mensagem_padrao boolean,
    remessa_retorno_layout_cnab varchar(255),
    remessa_retorno_ler_cedente_retorno boolean,
    remessa_retorno_local_pagamento varchar(255),
    remessa_retorno_nome_arq_remessa varchar(255),
    remessa_retorno_nome_arq_retorno varchar(255),
    tipo varchar(255),
    primary key (id)
);

create table boleto_ponteiro (
    id int8 not null,
    nome varchar(255),
    valor int4,
    primary key (id)
);

create table caixa (
    id int8 not null,
    descricao varchar(145),
    dt_abertura timestamp not null,
    dt_fechamento timestamp,
    estacao_trabalho varchar(50),
    status boolean,
    tipo_caixa varchar(255),
    valor_abertura numeric(10, 3) not null,
    valor_fechamento numeric(10, 5),
    idusuario int8,
    primary key (id)
);

create table caixa_conta_receber (
    id int8 not null,
    data_alteracao timestamp,
    data_criacao timestamp,
    nome_cliente varchar(255),
    valor numeric(20, 10),
    idcaixa int8,
    idtipo_pagamento int8,
    primary key (id)
);

create table caixa_conta_receber_conta_receber (
    id int8 not null,
    data_alteracao timestamp,
    data_criacao timestamp,
    idcaixa_conta_receber int8,
    idconta_receber int8,
    primary key (id)
);

create table caixa_email (
    id int8 not null,
    nome varchar(255),
    padrao boolean,
    porta varchar(255),
    senha varchar(255),
    servidor varchar(255),
    ssl boolean,
    tipo varchar(255),
    usuario varchar(255),
    idempresa int8,
    primary key (id)
);

create table caixa_fechamento_cego (
    id int8 not null,
    data_hora timestamp,
    valor numeric(10, 2),
    idcaixa int8,
    idtipo_pagamento int8,
    idusuario int8,
    primary key (id)
);

create table caixa_sangria (
    id int8 not null,
    data_criacao timestamp,
    descricao varchar(255),
    tipo varchar(255),
    valor numeric(10, 5),
    idcaixa int8,
    idobjeto_custo int8,
    primary key (id)
);

create table caixa_sangria_conta_pagar (
    id int8 not null,
    idcaixa_sangria int8,
    idconta_pagar int8,
    primary key (id)
);

create table caixa_suprimento (
    id int8 not null,
    data_criacao timestamp,
    data_impressao timestamp,
    descricao varchar(255),
    tipo varchar(255),
    valor numeric(19, 2),
    idcaixa int8,
    primary key (id)
);

create table caixa_suprimento_conta_receber (
    id int8 not null,
    idcaixa_suprimento int8,
    idconta_receber int8,
    primary key (id)
);

create table carga_pedido_mobile (
    id int8 not null,
    data_cadastro timestamp,
    enviado boolean,
    id_exclusao varchar(255),
    tipo varchar(255),
    idcliente int8,
    idproduto int8,
    primary key (id)
);

create table carga_poscontrole (
    id int8 not null,
    data_cadastro timestamp,
    enviado boolean,
    id_exclusao varchar(255),
    tipo varchar(255),
    grupo_produto int8,
    codigo_produto int8,
    primary key (id)
);

create table carteira (
    id int8 not null,
    ativo boolean,
    data_alteracao timestamp,
    data_cadastro timestamp,
    nome varchar(255),
    padrao boolean,
    saldo numeric(19, 2),
    idbanco int8,
    primary key (id)
);

create table cest (
    id int8 not null,
    codigo varchar(255),
    descricao varchar(255),
    ncm varchar(255),
    primary key (id)
);

create table cfop (
    id int8 not null,
    codigo varchar(255),
    descricao varchar(255),
    primary key (id)
);

create table cfop_grupo (
    id int8 not null,
    ativa boolean,
    cfop_compra varchar(255),
    cfop_entrada varchar(255),
    cfop_nfce varchar(255),
    cfop_venda varchar(255),
    data_alteracao timestamp,
    data_criacao timestamp,
    nome varchar(255),
    primary key (id)
);

create table checkapp_venda_importada (
    id int8 not null,
    cliente varchar(255),
    data_cadastro timestamp,
    importado boolean,
    nome_arquivo varchar(255),
    numero varchar(255),
    placa varchar(255),
    primary key (id)
);

create table cheque (
    id int8 not null,
    agencia varchar(255),
    c1 varchar(255),
    c2 varchar(255),
    c3 varchar(255),
    comp varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    data_compensacao date,
    data_vencimento date,
    estado varchar(255),
    numero_cheque varchar(255),
    numero_conta varchar(255),
    observacao varchar(255),
    selecionado boolean,
    taxa numeric(19, 2),
    tipo varchar(255),
    valor numeric(19, 2),
    idbanco int8,
    idconta_pagar int8,
    idconta_receber int8,
    idtipo_pagamento int8,
    idusuario int8,
    idvenda int8,
    primary key (id)
);

create table cidade (
    id int8 not null,
    codigo int4,
    nome varchar(255),
    idestado int8,
    primary key (id)
);

create table cliente (
    id int8 not null,
    ativo boolean,
    bloqueado_operacao boolean,
    celular varchar(20),
    consumidor_final boolean,
    contato varchar(255),
    contribuinte_icms boolean,
    cpf_cnpj varchar(25),
    data_cadastro date,
    data_nascimento date,
    data_notificacao_aniversao date,
    data_notificado_aniversario date,
    email varchar(150),
    endereco_bairro varchar(150),
    endereco_cep varchar(8),
    endereco_cidade varchar(150),
    endereco_numero varchar(8),
    endereco_rua varchar(150),
    endereco_uf varchar(2),
    id_asaas varchar(255),
    importado_xml boolean,
    gerar_nota_promissoria_venda_credito boolean,
    isento boolean,
    local_trabalho varchar(255),
    motivo_bloqueio_operacao varchar(255),
    naturalidade varchar(255),
    nome_fantasia varchar(150),
    observacao_nota_fiscal varchar(255),
    pontos int4,
    porcentagem_desconto_venda boolean,
    profissao varchar(255),
    razao_social varchar(150),
    rg_ie varchar(25),
    telefone varchar(20),
    tipo_pessoa varchar(255),
    usar_tipo_pagamento_padrao boolean,
    usar_vendedor_padrao boolean,
    valor_credito numeric(10, 2),
    valor_limite_credito numeric(10, 2),
    valor_porcentagem_desconto_venda numeric(19, 2),
    vender_acima_limite boolean,
    vender_atrasado boolean,
    idcidade int8,
    idcliente_grupo int8,
    idtabela_de_preco int8,
    idtipo_pagamento int8,
    idvendedor int8,
    primary key (id)
);

create table cliente_cnh (
    id int8 not null,
    ativo boolean,
    nome varchar(255),
    numero varchar(255),
    validade varchar(255),
    idcliente int8,
    primary key (id)
);

create table cliente_contrato (
    id int8 not null,
    anexado boolean,
    data_alteracao timestamp,
    data_cadastro timestamp,
    data_final date,
    data_inicio date,
    endereco_arquivo_do_contrato varchar(255),
    estado varchar(255),
    nome varchar(255),
    reconhecido_firma boolean,
    tempo_de_contrato int8,
    tipo varchar(255),
    valor_anual numeric(20, 5),
    valor_diario numeric(20, 5),
    valor_do_contrato numeric(20, 5),
    valor_mensal numeric(20, 5),
    valor_multa_rescisoria numeric(20, 5),
    valor_semanal numeric(20, 5),
    valor_semestral numeric(20, 5),
    valor_trimestral numeric(20, 5),
    idcliente_contratante int8,
    idempresa int8,
    idrevenda int8,
    primary key (id)
);

create table cliente_grupo (
    id int8 not null,
    data_alteracao timestamp,
    data_criacao date,
    nome varchar(255),
    primary key (id)
);

create table cliente_veiculo (
    id int8 not null,
    ano varchar(255),
    ativo boolean,
    chassi varchar(255),
    cor varchar(255),
    modelo varchar(255),
    nome varchar(255),
    placa varchar(255),
    renavam varchar(255),
    uf varchar(255),
    idcliente int8,
    primary key (id)
);

create table cnae (
    id int8 not null,
    codigo varchar(255),
    descricao varchar(255),
    primary key (id)
);

create table cobranca (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    data_vencimento date,
    descricao varchar(255),
    tipo varchar(255),
    valor numeric(20, 5),
    idconta_bancaria int8,
    idconta_receber int8,
    idcontrato int8,
    primary key (id)
);

create table cobranca_integracao (
    id int8 not null,
    byte_boleto bytea,
    charge_id varchar(255),
    chave_pix varchar(255),
    codigo_boleto varchar(255),
    criada_conta_receber_direto boolean,
    criada_venda_direto boolean,
    data_hora_cobranca timestamp,
    data_pagamento date,
    data_prazo_maximo date,
    data_vencimento date,
    descricao varchar(255),
    descricao_linha_1 varchar(255),
    descricao_linha_2 varchar(255),
    descricao_linha_3 varchar(255),
    descricao_linha_4 varchar(255),
    descricao_linha_5 varchar(255),
    identificador varchar(255),
    juros numeric(10, 2),
    linha_digitavel varchar(255),
    link_boleto varchar(255),
    link_pagamento varchar(255),
    link_qrcode varchar(255),
    multa numeric(10, 2),
    nome_cliente varchar(255),
    nosso_numero varchar(255),
    observacao_email varchar(255),
    pix_devolvido_rtr_id varchar(255),
    pix_devolvido boolean,
    pix_devolvido_id varchar(255),
    plataforma_code varchar(255),
    plataforma_id varchar(255),
    qrcode varchar(255),
    qrcode_base64 varchar(255),
    qrcode_id varchar(255),
    estatus_cobranca varchar(255),
    taxa numeric(10, 2),
    tipo_cobranca varchar(255),
    tx_id_pix varchar(255),
    valor numeric(10, 2),
    idcliente int8,
    idconta_receber int8,
    idusuario int8,
    idvenda int8,
    primary key (id)
);

create table cofins (
    id int8 not null,
    codigo varchar(255),
    descricao varchar(255),
    primary key (id)
);

create table condicional (
    id int8 not null,
    primary key (id)
);

create table configuracao_pontos_cliente (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    descricao varchar(255),
    mensagem_cupom_pontos varchar(255),
    quantidade_pontos_real int4,
    valor_por_ponto numeric(10, 4),
    idempresa int8,
    primary key (id)
);

create table conta_bancaria (
    id int8 not null,
    agencia varchar(255),
    cpf_cnpj varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    descricao varchar(255),
    nome varchar(255),
    numero varchar(255),
    observacao varchar(255),
    operacao varchar(255),
    tipo_conta varchar(255),
    tipo_pessoa varchar(255),
    idbanco int8,
    primary key (id)
);

create table conta_pagar (
    id int8 not null,
    baixar_valor_do_caixa boolean,
    codigo_barras varchar(255),
    data_criacao timestamp,
    data_pagamento timestamp,
    data_vencimento date,
    descricao varchar(255) not null,
    descricao_pagamento varchar(255),
    estado_conta varchar(255),
    numero_documento varchar(255),
    observacao varchar(255),
    taxa_atraso numeric(5, 2) not null,
    valor numeric(10, 2) not null,
    valor_atualizado numeric(10, 2) not null,
    valor_conta_anterior numeric(10, 2) not null,
    valor_juros numeric(10, 2),
    valor_pago numeric(10, 2),
    idfornecedor int8,
    idconta_pagar_material_aplicacao int8,
    idobjeto_custo int8,
    idrecebimento_produto int8,
    idtipo_pagamento int8,
    primary key (id)
);

create table conta_pagar_material_aplicacao (
    id int8 not null,
    ativo boolean,
    nome varchar(255),
    primary key (id)
);

create table conta_receber (
    id int8 not null,
    celular_cliente varchar(255),
    cidade_cliente varchar(255),
    codigo_cliente varchar(255),
    codigo_cidade_cliente varchar(255),
    cpf_cnpj_cliente varchar(255),
    email_cliente varchar(255),
    endereco_bairro_cliente varchar(255),
    endereco_cep_cliente varchar(255),
    endereco_numero_cliente varchar(255),
    endereco_rua_cliente varchar(255),
    estado_uf_cliente varchar(255),
    nome_cliente varchar(255),
    rg_ie_cliente varchar(255),
    telefone_cliente varchar(255),
    cobranca_asaas boolean,
    cobranca_juno boolean,
    cobranca_sicredi_api boolean,
    data_criacao date,
    data_recebimento timestamp,
    data_vencimento date,
    descricao varchar(255),
    enviada_para_pagamento boolean,
    estado varchar(255),
    IDCOBRANCA_INTEGRACAO int8,
    id_cobranca_juno varchar(255),
    identificacao_cobranca varchar(255),
    juros numeric(10, 2),
    parcela int4,
    quantidade_moedas numeric(10, 2),
    referencia varchar(255),
    tipo_conta_receber varchar(255),
    totalizar_por_moeda boolean,
    valor numeric(10, 2),
    valor_desconto numeric(10, 2),
    valor_moeda numeric(10, 2),
    valor_recebido numeric(10, 2),
    valor_recebido_moeda numeric(10, 2),
    idcliente int8,
    idtipo_pagamento int8,
    idvenda int8,
    primary key (id)
);

create table contabilidade_exportar_xml_notas (
    id int8 not null,
    data_de_envio timestamp,
    idestacao_de_trabalho int8,
    primary key (id)
);

create table contabilista (
    id int8 not null,
    bairro varchar(255),
    cep varchar(255),
    cpf varchar(255),
    crc varchar(255),
    email varchar(255),
    nome_fantasia varchar(255),
    numero varchar(255),
    razao_social varchar(255),
    rg varchar(255),
    rua varchar(255),
    telefone varchar(255),
    idcidade int8,
    primary key (id)
);

create table contato_zapi (
    id int8 not null,
    nome varchar(255),
    telefone varchar(255),
    tipo_zapi varchar(255),
    primary key (id)
);

create table contrato_cobranca (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    data_vencimento date,
    descricao varchar(255),
    valor numeric(20, 5),
    idconta_bancaria int8,
    idcontrato int8,
    primary key (id)
);

create table cotacao_grama_ouro (
    id int8 not null,
    ativo boolean,
    data date,
    nome varchar(255),
    valor numeric(19, 2),
    primary key (id)
);

create table credito_cliente (
    id int8 not null,
    data_cadastro timestamp,
    descricao varchar(255),
    valor numeric(19, 2),
    idcliente int8,
    idvenda int8,
    primary key (id)
);

create table credito_cliente_venda (
    id int8 not null,
    data_cadastro timestamp,
    valor numeric(19, 2),
    valor_abatido numeric(19, 2),
    valor_credito numeric(19, 2),
    valor_restante numeric(19, 2),
    idcliente int8,
    idvenda int8,
    primary key (id)
);

create table cte (
    id int8 not null,
    armazenado_xml boolean,
    chave_cte varchar(255),
    codigo_cliente int8,
    codigo_fornecedor int8,
    complementar_observacao varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    destinatario_bairro varchar(255),
    destinatario_cep varchar(255),
    destinatario_cnpj varchar(255),
    destinatario_codigo_municipio varchar(255),
    destinatario_cpf varchar(255),
    destinatario_email varchar(255),
    destinatario_ie varchar(255),
    destinatario_logradouro varchar(255),
    destinatario_municipio varchar(255),
    destinatario_nome varchar(255),
    destinatario_numero varchar(255),
    destinatario_uf varchar(255),
    emitente_bairro varchar(255),
    emitente_cep varchar(255),
    emitente_cnpj varchar(255),
    emitente_codigo_municipio varchar(255),
    emitente_complemento varchar(255),
    emitente_fantasia varchar(255),
    emitente_ie varchar(255),
    emitente_logradouro varchar(255),
    emitente_municipio varchar(255),
    emitente_nome varchar(255),
    emitente_numero varchar(255),
    emitente_telefone varchar(255),
    emitente_uf varchar(255),
    estado varchar(255),
    cte_evento_cancelamento_data_hora_recebimento varchar(255),
    cte_evento_cancelamento_motivo varchar(255),
    cte_evento_cancelamento_numero varchar(255),
    cte_evento_cancelamento_protocolo varchar(255),
    cte_evento_cancelamento_status varchar(255),
    expedidor_bairro varchar(255),
    expedidor_cep varchar(255),
    expedidor_cnpj varchar(255),
    expedidor_codigo_municipio varchar(255),
    expedidor_complemento varchar(255),
    expedidor_cpf varchar(255),
    expedidor_email varchar(255),
    expedidor_fantasia varchar(255),
    expedidor_ie varchar(255),
    expedidor_logradouro varchar(255),
    expedidor_municipio varchar(255),
    expedidor_nome varchar(255),
    expedidor_numero varchar(255),
    expedidor_telefone varchar(255),
    expedidor_uf varchar(255),
    ide_cfop varchar(255),
    ide_codigo_cct varchar(255),
    ide_codigo_municipio_envio varchar(255),
    ide_codigo_municipio_fim varchar(255),
    ide_codigo_municipio_inicio varchar(255),
    ide_codigo_uf int4,
    ide_data_emissao timestamp,
    ide_data_hora_contigencia timestamp,
    ide_detalhe_retirada varchar(255),
    ide_digito_verificador int4,
    ide_ind_ie_tomador int4,
    ide_justificativa_contingencia varchar(255),
    ide_modal varchar(255),
    ide_modelo int4,
    ide_municipio_envio varchar(255),
    ide_municipio_fim varchar(255),
    ide_municipio_inicio varchar(255),
    ide_natureza_operacao varchar(255),
    ide_numero int4,
    ide_processo_emissao int4,
    ide_retira int4,
    ide_serie int4,
    ide_tipo_ambiente int4,
    ide_tipo_cte int4,
    ide_tipo_de_servico int4,
    ide_tipo_emissao int4,
    ide_tipo_impressao int4,
    tomador_bairro varchar(255),
    tomador_cep varchar(255),
    tomador_cnpj varchar(255),
    tomador_codigo_municipio varchar(255),
    tomador_codigo_pais varchar(255),
    tomador_complemento varchar(255),
    tomador_cpf varchar(255),
    tomador_email varchar(255),
    tomador_fantasia varchar(255),
    tomador_ie varchar(255),
    tomador_logradouro varchar(255),
    tomador_municipio varchar(255),
    tomador_nome varchar(255),
    tomador_numero varchar(255),
    tomador_pais varchar(255),
    tomador_telefone varchar(255),
    tomador_uf varchar(255),
    tomador_valor int4,
    ide_uf_envio varchar(255),
    ide_uf_fim varchar(255),
    ide_uf_inicio varchar(255),
    ide_versao_processo varchar(255),
    imposto_icms_cst varchar(255),
    imposto_icms_percentual numeric(19, 2),
    imposto_icms_valor_bc numeric(19, 2),
    imposto_icms_valor_icms numeric(19, 2),
    ind_ie_tomador varchar(255),
    inf_carga_outras_caracteristicas varchar(255),
    inf_carga_produto_predominante varchar(255),
    inf_carga_quantidade_codigo_unidade varchar(255),
    inf_carga_quantidade_quantidade numeric(19, 2),
    inf_carga_quantidade_tipo_medida varchar(255),
    inf_carga_valor_carga numeric(19, 2),
    localizacao_xml varchar(255),
    modal_rodoviario_rntrc varchar(255),
    modal_rodoviario_versao varchar(255),
    prestacao_servico_receber numeric(19, 2),
    prestacao_servico_valor_total numeric(19, 2),
    recebedor_bairro varchar(255),
    recebedor_cep varchar(255),
    recebedor_cnpj varchar(255),
    recebedor_codigo_municipio varchar(255),
    recebedor_cpf varchar(255),
    recebedor_email varchar(255),
    recebedor_ie varchar(255),
    recebedor_logradouro varchar(255),
    recebedor_municipio varchar(255),
    recebedor_nome varchar(255),
    recebedor_numero varchar(255),
    recebedor_uf varchar(255),
    cte_recibo_data_hora_recebimento varchar(255),
    cte_recibo_motivo varchar(255),
    cte_recibo_numero varchar(255),
    cte_recibo_protocolo varchar(255),
    cte_recibo_status varchar(255),
    remetente_bairro varchar(255),
    remetente_cep varchar(255),
    remetente_cnpj varchar(255),
    remetente_codigo_municipio varchar(255),
    remetente_cpf varchar(255),
    remetente_email varchar(255),
    remetente_ie varchar(255),
    remetente_logradouro varchar(255),
    remetente_municipio varchar(255),
    remetente_nome varchar(255),
    remetente_numero varchar(255),
    remetente_uf varchar(255),
    tomador varchar(255),
    idempresa int8,
    primary key (id)
);

create table cte_carta_de_correcao (
    id int8 not null,
    c_status varchar(255),
    campo_alterado varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    desc_evento varchar(255),
    gerado_xml boolean,
    grupo_alterado varchar(255),
    inf_correcao varchar(255),
    localizacao_xml varchar(255),
    nro_item_alterado varchar(255),
    protocolo varchar(255),
    valor_alterado varchar(255),
    x_cond_uso varchar(255),
    x_motivo varchar(255),
    idcte int8,
    primary key (id)
);

create table cte_configuracao (
    id int8 not null,
    zone_id_data varchar(255),
    ambiente varchar(255),
    caminho_certificado varchar(255),
    certificado_a3 boolean,
    certificado_arquivo boolean,
    certificado_a1 bytea,
    cfop_padrao varchar(255),
    cnpj_responsavel_tecnico varchar(255),
    contato_responsavel_tecnico varchar(255),
    cst_padrao varchar(255),
    email_responsavel_tecnico varchar(255),
    estado_uf varchar(255),
    hora_download_cte int4,
    ind_ie_tomador_padrao varchar(255),
    minuto_download_cte int4,
    monitorar_download_cte boolean,
    natureza_operacao_padrao varchar(255),
    nome_certificado varchar(255),
    nome_estacao_download varchar(255),
    observacao_padrao varchar(255),
    pasta_schemas varchar(255),
    rntrc_padrao varchar(255),
    segundo_download_cte int4,
    senha_certificado varchar(255),
    telefone_responsavel_tecnico varchar(255),
    tipo_certificado_a3 varchar(255),
    tomador_padrao varchar(255),
    unidade_medida_padrao varchar(255),
    usar_valores_padrao boolean,
    versao varchar(255),
    idempresa int8,
    primary key (id)
);

create table cte_inutilizacao (
    id int8 not null,
    c_status varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    estado varchar(255),
    justificativa varchar(255),
    modelo varchar(255),
    nct_final varchar(255),
    nct_inicial varchar(255),
    nro_item_alterado varchar(255),
    protocolo varchar(255),
    serie varchar(255),
    x_motivo varchar(255),
    idempresa int8,
    primary key (id)
);

create table cte_nota_fiscal (
    id int8 not null,
    chave varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    valor numeric(19, 2),
    idcte int8,
    primary key (id)
);

create table cte_ponteiro (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    nome varchar(255),
    numero_ultimo_cte int4,
    serie varchar(255),
    idempresa int8,
    primary key (id)
);

create table empresa (
    id int8 not null,
    regime_tributario varchar(255),
    assinatura bytea,
    ativar_impressao_acbrlibposprint boolean,
    ativar_autenticacao_via_cartao boolean,
    bairro varchar(254),
    cep varchar(8),
    codigo_cnae varchar(255),
    cnpj varchar(20),
    sicredi_boleto_api_ativar boolean,
    sicredi_boleto_beneficiario_final_ativar boolean,
    sicredi_boleto_api_beneficiario_cep int4,
    sicredi_boleto_api_beneficiario_cidade varchar(255),
    sicredi_boleto_api_beneficiario_codigo varchar(255),
    sicredi_boleto_api_beneficiario_documento varchar(255),
    sicredi_boleto_api_beneficiario_logradouro varchar(255),
    sicredi_boleto_api_beneficiario_nome varchar(255),
    sicredi_boleto_api_beneficiario_numero int4,
    sicredi_boleto_api_beneficiario_tipo varchar(255),
    sicredi_boleto_api_beneficiario_uf varchar(255),
    sicredi_boleto_cobrar_juros boolean,
    sicredi_boleto_cobrar_multa boolean,
    sicredi_boleto_api_cooperativa varchar(255),
    sicredi_boleto_dias_negativacao int4,
    sicredi_boleto_dias_protestar int4,
    sicredi_boleto_dias_validade_pagamento int4,
    sicredi_boleto_api_homologacao boolean,
    sicredi_boleto_informativo1 varchar(255),
    sicredi_boleto_informativo2 varchar(255),
    sicredi_boleto_informativo3 varchar(255),
    sicredi_boleto_informativo4 varchar(255),
    sicredi_boleto_informativo5 varchar(255),
    sicredi_boleto_juros numeric(19, 2),
    sicredi_boleto_mensagem1 varchar(255),
    sicredi_boleto_mensagem2 varchar(255),
    sicredi_boleto_mensagem3 varchar(255),
    sicredi_boleto_mensagem4 varchar(255),
    sicredi_boleto_multa numeric(19, 2),
    sicredi_boleto_negativar_automatico boolean,
    sicredi_boleto_api_posto varchar(255),
    sicredi_boleto_protestar_automatico boolean,
    sicredi_boleto_api_beneficiario_senha varchar(255),
    sicredi_boleto_tipo_de_juros varchar(255),
    sicredi_boleto_api_token_p varchar(255),
    sicredi_boleto_api_beneficiario_usuario varchar(255),
    sicredi_boleto_validade_pagamento boolean,
    ativar_envio_xml_smart_xml boolean,
    smart_xml_data_inicio date,
    smart_xml_horas_varredura int4,
    smart_xml_nome_da_maquina varchar(255),
    smart_xml_senha varchar(255),
    smart_xml_url varchar(255),
    smart_xml_usuario varchar(255),
    whats_ativar_notificacao_aniversario boolean,
    whats_foto_notificacao_aniversario bytea,
    whats_mensagem_notificacao_aniversario varchar(255),
    whats_mensagem_notificacao_maquina varchar(255),
    pedido_mobile_maquina_sincronizar varchar(255),
    pedido_mobile_ativar boolean,
    pedido_mobile_minutos_consultar_pedidos int4,
    pedido_mobile_senha varchar(255),
    pedido_mobile_url varchar(255),
    pedido_mobile_usuario varchar(255),
    pedido_mobile_versao_sinc int4,
    poscontrole_maquina_sincronizar varchar(255),
    poscontrole_ativar boolean,
    pos_controle_data_ultima_importacao timestamp,
    poscontrole_empresa_1_ativar boolean,
    poscontrole_empresa_1_chave varchar(255),
    poscontrole_empresa_1_senha varchar(255),
    poscontrole_empresa_1_usuario varchar(255),
    poscontrole_empresa_2_ativar boolean,
    poscontrole_empresa_2_chave varchar(255),
    poscontrole_empresa_2_senha varchar(255),
    poscontrole_empresa_2_usuario varchar(255),
    poscontrole_minutos_consultar_pedidos int4,
    poscontrole_url varchar(255),
    revenda_logo_caixa bytea,
    revenda_logo_central bytea,
    revenda_logo_pdv bytea,
    revenda_nome varchar(255),
    contador_delivery int4,
    contador_delivery_cozinha int4,
    contador_pedido int4,
    contador_pedido_cozinha int4,
    gera_credito_icms_nfe boolean,
    porcentagem_credito_icms numeric(10, 5),
    texto_credito_icms varchar(255),
    dados_procon varchar(255),
    data_ultima_consulta_cosmo_api date,
    efd boolean,
    email varchar(255),
    emite_ncfe boolean,
    emite_nfe boolean,
    exibir_destaques_pdv_gourmet boolean,
    fax varchar(20),
    foto_destaque_1 bytea,
    foto_destaque_2 bytea,
    foto_destaque_3 bytea,
    foto_destaque_4 bytea,
    foto_destaque_5 bytea,
    ie varchar(15),
    incluir_acrescimos_outras_despesas_base_icms boolean,
    incluir_frete_base_icms boolean,
    incluir_ipi_base_icms boolean,
    invoicy boolean,
    licenca_software varchar(255),
    logo_marca bytea,
    logo_marca_banner bytea,
    logo_marca_branca bytea,
    logo_marca_pdv bytea,
    logradouro varchar(255),
    loja_integrada_ultimo_produto_sincronizado int8,
    mensagem_nfe_credito_simples_nascional varchar(255),
    mensagem_cupom varchar(255),
    nome_fantasia varchar(255),
    numero varchar(10),
    numero_nsu_nota_fiscal int4,
    observacao_nfce text,
    observacao_nfe text,
    ponteiro_boleto_nosso_numero int4,
    ponteiro_boleto_numero_documento int4,
    ponteiro_boleto_numero_remessa int4,
    porcentagem_credito_simples_nacional numeric,
    produto_ultimo_codigo_clonado int8,
    quantidade_consulta_cosmo_api int4,
    razao_social varchar(255),
    reduzir_fcp_st_icms_900 boolean,
    reduzir_icms_base_pis_cofins boolean,
    reduzir_icms_proprio_202 boolean,
    tef_padrao_sitef boolean,
    telefone varchar(20),
    token_qrcode text,
    trazar_equipamento_usado_nfe boolean,
    ultimo_nsu_nfe_consultado int8,
    uninfe boolean,
    valor_diesel numeric,
    valor_diesel_s10 numeric,
    valor_etanol numeric,
    valor_gasolina numeric,
    valor_gasolina_aditivada numeric,
    valor_maximo_nfce_sem_identificacao numeric,
    venda_comanda_pedido_imprimir_agrupado_por_categoria boolean,
    venda_comanda_pedido_imprimir_agrupado_por_categoria_bar boolean,
    venda_comanda_pedido_imprimir_agrupado_por_categoria_cozinha boolean,
    venda_imprimir_ficha_pdv boolean,
    whatsapp_notificar_produto boolean,
    whatsapp_notificar_caixa boolean,
    whatsapp_notificar_nfe boolean,
    whatsapp_notificar_orcamento boolean,
    whatsapp_notificar_orcamento_cliente boolean,
    whatsapp_notificar_orcamento_delivery boolean,
    whatsapp_notificar_os boolean,
    whatsapp_notificar_venda boolean,
    whatsapp_notificar_venda_exibir_itens boolean,
    whatsapp_notificar_venda_exibir_pagamentos boolean,
    whatsapp_ativar_notificacao boolean,
    whatsapp_telefone_notificar_produto varchar(255),
    whatsapp_telefone_notificar_caixa varchar(255),
    whatsapp_telefone_notificar_os varchar(255),
    whatsapp_telefone_notificar_venda varchar(255),
    zerar_base_ipi_porcentagem_zero boolean,
    idcarteira int8,
    idcidade int8,
    idcontabilista int8,
    primary key (id)
);

create table empresa_configuracao (
    id int8 not null,
    altura_pagamento_atalho int4,
    asaas_ativar boolean,
    asaas_ativar_homologaca boolean,
    asaas_token varchar(255),
    ativar_cor_de_fundo_personalizada boolean,
    ativar_exibir_logo_marca_fundo boolean,
    ativar_precificacao_automatica boolean,
    ativar_quantidade_desconto_venda boolean,
    balanca_diretorio_txt_mgv varchar(255),
    balanca_margem_variacao1 numeric(19, 2),
    balanca_margem_variacao2 numeric(19, 2),
    balanca_margem_variacao3 numeric(19, 2),
    balanca_margem_variacao4 numeric(19, 2),
    balanca_margem_variacao5 numeric(19, 2),
    balanca_txt_automatico_apos_atualizar_produto boolean,
    balanca_txt_filizola_padrao boolean,
    balanca_txt_mgv_composto_padrao boolean,
    balanca_txt_mgv_padrao boolean,
    balanca_codigo_5_digitos boolean,
    bloquear_desconto_pagamento_venda_item_lancado_desconto boolean,
    boleto_ativar_uso_boleto boolean,
    boleto_contabilizar_remessa boolean,
    buscar_preco_produto_recebimento boolean,
    cadastro_cliente_exibir_lista boolean,
    cadastro_cliente_permitir_cadastro_mesmo_documento boolean,
    cadastro_cliente_setar_cep_cidade_padrao boolean,
    cadastro_produto_exibir_preco_banner boolean,
    cadastro_produto_mensagem_banner varchar(255),
    cadastro_produto_pesquisa_produto_simples boolean,
    cadastro_produto_porcentagem_preco_anterior_banner numeric(19, 2),
    cadastro_produto_titulo_banner varchar(255),
    caixa_confirmar_abertura_caixa_central boolean,
    caixa_controlar_senha_pedido boolean,
    caixa_fechamento_imprimir_relacao_itens_removidos_venda boolean,
    caixa_fechamento_imprimir_relacao_venda boolean,
    caixa_fechamento_imprimir_relacao_venda_visualizar boolean,
    caixa_fechar_caixa_automatico boolean,
    caixa_habilitar_fechamento_cego boolean,
    caixa_horas_fechar_caixa_automatico int4,
    caixa_pdv_ativo boolean,
    caixa_pdv_habilitar_valor_limite_sangria boolean,
    caixa_pdv_imprimir_fechamento_de_caixa_automatico boolean,
    caixa_pdv_lancar_produtos_comanda boolean,
    caixa_pdv_normal_somar_todos_movimentos boolean,
    caixa_pdv_valor_limite_sangria numeric(19, 2),
    caixa_recebimento_conta_recibo_folha_a4 boolean,
    caixa_sangria_selecionar_objeto_custo boolean,
    carne_venda_tamanho_normal boolean,
    cfop_entrada_mesma_uf_enquadro_st varchar(255),
    cfop_entrada_outra_uf_enquadro_st boolean,
    cfop_padrao_emissao_nf_ce varchar(255),
    checkapp_ativar boolean,
    checkapp_diretorio_monitorar_checklist varchar(255),
    checkapp_diretorio_salvar_produtos varchar(255),
    codigo_produto_espelho_st varchar(255),
    confirmar_lancamento_caixa_conta_pagar boolean,
    confirmar_impressao_comprovante_tef boolean,
    conta_pagar_gerar_sangria_caixa boolean,
    conta_pagar_solicitar_valor_pago_do_titulo boolean,
    conta_receber_informar_caixa_recebimento_de_conta boolean,
    cor_contato_softhouse varchar(255),
    cor_final_fundo varchar(255),
    cor_inicial_fundo varchar(255),
    cor_texto_fundo_logo_marca varchar(255),
    cosmo_api_ativar boolean,
    cosmo_api_atualizar_foto boolean,
    cosmo_api_consulta_automatica_ativar boolean,
    cosmo_api_consulta_varejista boolean,
    cosmo_api_limite_consultas_diaria int4,
    cosmo_minutos_consulta_api varchar(255),
    cosmo_nome_maquina_consulta_api_automatica varchar(255),
    cosmo_token_integracao varchar(255),
    cte_pasta_armazenar_xml varchar(255),
    cupom_pdv_a4 boolean,
    cupom_pdv_modelo_simplificado boolean,
    cupom_venda_a4_formal boolean,
    cupom_venda_imprimir_observacao boolean,
    delivery_quantidade_impressao int4,
    descricao_item_nota_avulsa varchar(255),
    dias_verificar_key int4,
    dominio_api_ativar boolean,
    dominio_api_ativar_producao boolean,
    dominio_api_ativar_varredura_unica boolean,
    dominio_api_audience varchar(255),
    dominio_api_client_id varchar(255),
    dominio_api_client_key varchar(255),
    dominio_api_client_secret varchar(255),
    dominio_api_minutos_varredura varchar(255),
    dominio_apinome_maquina_enviar_xml varchar(255),
    email_envio_fechamento_de_caixa varchar(255),
    emitir_nota_fiscal_pdv_por_horario boolean,
    empresa_exibir_dashboard_atalhos boolean,
    empresa_valor_despesas_fixa numeric(19, 2),
    empresa_valor_divisao_grafico_media_vendas numeric(19, 2),
    empresa_valor_inicial_grafico_media_vendas numeric(19, 2),
    empresa_valor_minimo_grafico_media_vendas numeric(19, 2),
    endereco_pasta_xml_entrada varchar(255),
    entrada_xml_atualizar_ncm_cest boolean,
    enviar_email_fechamento_de_caixa boolean,
    enviar_email_fechamento_de_caixa_modo_silencioso boolean,
    enviar_relatorio_de_n_fe_emitida_ao_contador boolean,
    enviar_relatorio_de_produtos_monofasico_emitido_n_fe_ao_contador boolean,
    enviar_sintegra_ao_contador boolean,
    enviar_sped_por_email boolean,
    enviar_xmln_fe_por_email boolean,
    etiqueta_pimaco_padrao boolean,
    exibir_adicionais_por_produto boolean,
    exibir_menu_acesso_rapido boolean,
    exibir_observacao_ao_selecionar_orcamento boolean,
    exibir_papel_parde_final_ano boolean,
    exibir_referencia_pesquisa_produto boolean,
    exibir_tabelas_de_preco_busca_produto boolean,
    exibir_tipo_de_pagamento_por_ordem boolean,
    exibir_captura_quantidade_erro_balança boolean,
    fazer_backup_ao_sair_do_sistema boolean,
    financeiro_caixa_detalhes_formal boolean,
    financeiro_imprimir_comprovante_pagamento_conta_receber boolean,
    geral_abrir_todas_janelas_em_modal boolean,
    habilitar_caixa_por_usuario_em_cada_estacao boolean,
    habilitar_calculo_venda_custo_operacional boolean,
    habilitar_visao_de_orcamento_somente_operador boolean,
    hora_limite_emissao_de_nota_fiscal_pdv int4,
    imprimir_comprovante_cancelamento_nfe boolean,
    imprimir_comprovante_de_cancelamento_venda boolean,
    imprimir_ficha_produto_lancamento boolean,
    imprimir_ficha_servico_venda_orcamento boolean,
    imprimir_nota_promissoria_da_venda boolean,
    imprimir_pedido_fechar_orcamento boolean,
    imprimir_pedido_fechar_venda boolean,
    imprimir_pedido_matricial boolean,
    informar_data_conta_pagar boolean,
    informar_porcentagem_venda_produto_paga boolean,
    integracao_pix_tempo_aguardar int4,
    juno_api_imprimir_comprovante_pix boolean,
    juno_api_imprimir_comprovante_pix_aprovado boolean,
    juno_ativar_cobranca boolean,
    juno_cliente_id varchar(255),
    juno_pix_key varchar(255),
    juno_secret_id varchar(255),
    juno_token_privado varchar(255),
    liberar_editar_orcamento boolean,
    limitar_desconto_com_porcentagem boolean,
    limite_itens_pdv_por_categoria int4,
    lista_preco_mensagem varchar(255),
    lista_preco_taxa_preco_anterior numeric(19, 2),
    lista_preco_titulo varchar(255),
    localizacao_xml_nfe_entrada varchar(255),
    login_selecionar_usuario boolean,
    logo_marca_fundo bytea,
    loja_integrada_ativar boolean,
    loja_integrada_chave_aplicacao varchar(255),
    loja_integrada_chave_loja varchar(255),
    loja_integrada_consultar_pedidos_automatico boolean,
    loja_integrada_hora_sincronizar_estoque varchar(255),
    loja_integrada_minutos_aguardar_pos_requisicao int8,
    loja_integrada_minutos_atualizar_estoque_produtos_vendidos varchar(255),
    loja_integrada_minutos_consultar_pedidos varchar(255),
    loja_integrada_nome_servidor varchar(255),
    loja_integrada_porcentagem_promocional numeric(19, 2),
    loja_integrada_quantidade_requisicao_por_minuto int4,
    loja_integrada_sincronizar_dados_no_servidor boolean,
    loja_integrada_sincronizar_estoque_automatico boolean,
    loja_integrada_verificar_preco_promocional boolean,
    mdfe_pasta_armazenar_xml varchar(255),
    mensagem_padrao_ficha varchar(255),
    menu_acesso_rapido_botao_classico boolean,
    minutos_atualizar_tela_comanda int4,
    nfce_quantidade_impressao_pdv int4,
    nfce_usar_cfop_produto boolean,
    nfce_usar_configuracao_da_estacao boolean,
    nfe_consultar_xml_pela_chave_recebimento_produto boolean,
    nfe_descontar_icms_desonerado boolean,
    nfe_desconto_arredondar_para_mais boolean,
    nfe_n_fce_pasta_armazenar_xml varchar(255),
    nfe_quantidade_impressao_pdv int4,
    nome_fonte_sistema varchar(255),
    nome_maquina_f_azer_backup_ao_sair_do_sistema varchar(255),
    nota_fiscal_api_ibpt_ativa boolean,
    nota_fiscal_ativar_intermediario_operacao boolean,
    nota_fiscal_baixa_uso_consumo_cfop varchar(255),
    nota_fiscal_baixa_uso_consumo_cst_cson varchar(255),
    nota_fiscal_baixa_uso_consumo_inf_ad varchar(255),
    nota_fiscal_baixa_uso_consumo_nat_operacao varchar(255),
    nota_fiscal_entrada_ativar_pasta_xml_entrada boolean,
    nota_fiscal_entrada_consultar_xml_ultimas int4,
    nota_fiscal_enviar_email_xml_nfce boolean,
    nota_fiscal_exibir_fatura_danfe boolean,
    nota_fiscal_informacao_tributario_no_item boolean,
    nota_fiscal_limtar_valor_diario boolean,
    nota_fiscal_somente_item_fiscal boolean,
    nota_fiscal_somente_item_produto boolean,
    nota_fiscal_token_api_ibpt varchar(255),
    nota_fiscal_usar_cfop_produto boolean,
    nota_fiscal_valor_diario_emissao numeric(19, 2),
    ordem_servico_atualizar_tela_prismas boolean,
    ordem_servico_exibir_ass_tecnico_mecanico boolean,
    ordem_servico_exibir_atendente_produto boolean,
    ordem_servico_exibir_atendente_servico boolean,
    ordem_servico_exibir_garantia boolean,
    ordem_servico_informacao_adicional_item varchar(255),
    ordem_servico_minutos_atualizar_prisma int4,
    ordem_servico_modelo_cupom boolean,
    ordem_servico_nome_campo_atendente_os varchar(255),
    ordem_servico_nome_prisma varchar(255),
    ordem_servico_pesquisa_produto_simples boolean,
    ordem_servico_promissoria_os_a4 boolean,
    ordem_servico_promissoria_os_a4_sem_os boolean,
    ordem_servico_quantidade_prisma_exibir int4,
    ordem_servico_quantidade_prisma_exibir_por_linha int4,
    ordem_servico_tamanho_fonte_prisma int4,
    os_informar_tecnico_vendedor boolean,
    os_informar_tecnico_vendedor_so_servico boolean,
    os_titulo_acessorios varchar(255),
    os_titulo_costumizado boolean,
    os_titulo_defeito varchar(255),
    os_titulo_equipamento varchar(255),
    os_titulo_marca varchar(255),
    os_titulo_modelo varchar(255),
    os_titulo_observacao varchar(255),
    os_titulo_serie_placa varchar(255),
    os_titulo_solucao varchar(255),
    os_titulo_tecnico varchar(255),
    pagamento_ativar_atalho_tecla boolean,
    pdv_ativar_codigo_balanca boolean,
    pdv_confirmacao_peso_exibir_valores boolean,
    pdv_confirmar_abertura_gaveta boolean,
    pdv_gourmet_produto_altura int4,
    pdv_gourmet_produto_largura int4,
    pdv_gourmet_produto_limite_nome int4,
    pdv_gourmet_produto_tamanho_fonte_nome int4,
    pdv_gourmet_produto_tamanho_fonte_preco int4,
    pdv_gourmet_produto_tamanho_icone_h int4,
    pdv_gourmet_produto_tamanho_icone_v int4,
    pedido_compra_pesquisa_produto_simples boolean,
    pedido_compra_pesquisa_produto_simples_pela_inicial boolean,
    pedido_pdv_impressao_mensagem varchar(255),
    pegar_quantidade_campo_quantidade_erro_balanca boolean,
    permitir_somente_caixa_unico_por_estacao boolean,
    pix_na_tela boolean,
    porcentagem_limite_desconto numeric(19, 2),
    pre_venda_abrir_caixa_automaticamente boolean,
    pre_venda_alterar_valor_direto_do_produto boolean,
    pre_venda_grade_letra_pequena boolean,
    pre_venda_selecionar_item_da_busca_por_codigo boolean,
    produto_ativar_diretorio_de_fotos boolean,
    produto_diretorio_de_fotos varchar(255),
    produto_titulo_etiqueta_atacado varchar(255),
    quantidade_impressao_cupom int4,
    receber_conta_informar_data_recebimento boolean,
    recebimento_produto_abrir_janela_consultar_chave boolean,
    recebimento_produto_atualizar_preco_de_custo boolean,
    recebimento_produto_atualizar_preco_venda boolean,
    recebimento_produto_fator_um boolean,
    recebimento_produto_verificar_grupo_cfop boolean,
    relatorio_zoom_banner float4,
    relatorio_zoom_danfe float4,
    relatorio_zoom_espelho float4,
    relatorio_zoom_etiqueta float4,
    relatorio_zoom_grafico float4,
    relatorio_zoom_relatorio float4,
    safe2_pay_ativar boolean,
    safe2_pay_imprimir_comprovante_pix boolean,
    safe2_pay_instrucao varchar(255),
    safe2_pay_mensagem1 varchar(255),
    safe2_pay_mensagem2 varchar(255),
    safe2_pay_mensagem3 varchar(255),
    safe2_pay_token varchar(255),
    seguranca_nome_usuario_autenticacao_maxima varchar(255),
    sicredi_pix_ambiente_homologacao boolean,
    sicredi_pix_certificado bytea,
    sicredi_pix_certificado_banco boolean,
    sicredi_pix_chave_pix varchar(255),
    sicredi_pix_imprimir_comprovante_pagamento boolean,
    sicredi_pix_localizacao_certificado varchar(255),
    sicredi_pix_password_homologacao varchar(255),
    sicredi_pix_password_producao varchar(255),
    sicredi_pix_senha_certificado varchar(255),
    sicredi_pix_username_homologacao varchar(255),
    sicredi_pix_username_producao varchar(255),
    sintegra_pasta_gravar_sintegra varchar(255),
    softhouse_texto_linha1 varchar(255),
    softhouse_texto_linha2 varchar(255),
    solicitar_senha_abrir_caixa_central boolean,
    solicitar_quantidade_pdv_gourmet boolean,
    tabela_de_preco_selecionar_tabela_do_produto boolean,
    taxa_precificacao_produto varchar(255),
    tef_senha_operador varchar(255),
    tela_pre_venda_preco_desconto boolean,
    texto_fundo_logo_marca varchar(255),
    titulo_cupom varchar(255),
    titulo_cupom_delivery varchar(255),
    titulo_email_fechamento_de_caixa varchar(255),
    titulo_etiqueta_envio_mercadoria varchar(255),
    titulo_menu_pre_venda varchar(255),
    titulo_orcamento varchar(255),
    titulo_ordem_servico varchar(255),
    titulo_pedido_compra varchar(255),
    usar_caixa_pelo_nome_da_maquina boolean,
    validar_acrescimos_para_bloquear_desconto_acrescimos_pe_de_nota boolean,
    validar_desconto_para_bloquear_desconto_acrescimos_pe_de_nota boolean,
    validar_desconto_por_valor boolean,
    validar_peso_dos_produtos_no_pdv boolean,
    validar_produtos_com_st boolean,
    valor1_precificacao varchar(255),
    valor2_precificacao varchar(255),
    valor3_precificacao varchar(255),
    valor_arredondamento_alto_precificacao varchar(255),
    valor_arredondamento_baixo_precificacao varchar(255),
    valor_desocnto_validar numeric(19, 2),
    valor_inicial_comparar_precificacao varchar(255),
    venda_abrir_venda_com_mesa_exibir_previa boolean,
    venda_ativar_campo1 boolean,
    venda_ativar_campo2 boolean,
    venda_ativar_campo3 boolean,
    venda_ativar_campo4 boolean,
    venda_ativar_campo5 boolean,
    venda_ativar_criacao_comodato boolean,
    venda_ativar_tabela_de_preco_produto boolean,
    venda_ativar_tef boolean,
    venda_buscar_item_pedido_impressao_automaticamente boolean,
    venda_casas_decimais_quantidade int4,
    venda_comanda_cobrar_taxa_garcom boolean,
    venda_comanda_taxa_garcom numeric(19, 2),
    venda_confirmar_entrega_item_pdv boolean,
    venda_confirmar_entrega_item_retaguarda boolean,
    venda_contrato_folha_unica boolean,
    venda_contrato_parte1 varchar(255),
    venda_contrato_parte2 varchar(255),
    venda_contrato_parte3 varchar(255),
    venda_contrato_parte4 varchar(255),
    venda_contrato_titulo varchar(255),
    venda_credito_confirmar_impressao boolean,
    venda_credito_promissoria_unificada boolean,
    venda_cupom_exibir_foto boolean,
    venda_cupom_orcamento_letra_grande boolean,
    venda_cupom_orcamento_letra_media boolean,
    venda_cupom_orcamento_letra_pequena boolean,
    venda_custo_operacional_porcentagem numeric(19, 2),
    venda_duplicata_unica_a4 boolean,
    venda_exibir_dados_debito_cliente boolean,
    venda_exibir_marca_no_pedido boolean,
    venda_fechamento_imprimir_carne boolean,
    venda_fechamento_imprimir_duplicata boolean,
    venda_gravar_venda_caixa_andamento boolean,
    venda_habilitar_campo_adicional boolean,
    venda_habilitar_edicao_de_venda boolean,
    venda_identificar_cliente_inicio_venda boolean,
    venda_imprimir_comodato_junto_ao_cupom boolean,
    venda_imprimir_comprovante_de_entrega boolean,
    venda_imprimir_cupom_cliente_venda_prazo boolean,
    venda_imprimir_lista_conferencia_prevenda boolean,
    venda_imprimir_lista_de_separacao boolean,
    venda_imprimir_lista_de_separacao_orcamento boolean,
    venda_imprimir_lista_de_separacao_venda boolean,
    venda_imprimir_nota_promissoria_em_todas_vendas_credito boolean,
    venda_informar_vendedor boolean,
    venda_informar_vendedor_fechamento boolean,
    venda_lancar_valor_pago_vendedor boolean,
    venda_mesa_cupom_item_separado boolean,
    venda_mesa_pedido_item_unificado boolean,
    venda_mesa_quantidade_mesa int4,
    venda_mesa_quantidade_mesa_por_linha int4,
    venda_mesa_usar_mesa_estatica boolean,
    venda_modo_venda_entrada boolean,
    venda_moeda_fator numeric(19, 2),
    venda_moeda_titulo_fator varchar(255),
    venda_moeda_titulo_quantidade varchar(255),
    venda_moeda_titulo_total_moeda varchar(255),
    venda_moeda_titulo_valor_moeda varchar(255),
    venda_nome_campo1 varchar(255),
    venda_nome_campo2 varchar(255),
    venda_nome_campo3 varchar(255),
    venda_nome_campo4 varchar(255),
    venda_nome_campo5 varchar(255),
    venda_orcamento_dias_aguardo int4,
    venda_orcamento_exibir_preco_unidade boolean,
    venda_orcamento_imprimir_pedido_cupom_simplificado boolean,
    venda_orcamento_imprimir_unidade_extra boolean,
    venda_orcamento_manter_forma_pagamento_finalizacao boolean,
    venda_orcamento_monitorar boolean,
    venda_orcamento_permitir_remover_pagamento boolean,
    venda_orcamento_verifica_fechamento boolean,
    venda_ordenar_busca_por_codigo_descricao boolean,
    venda_ordenar_busca_por_id_por_descricao boolean,
    venda_p_dv_informar_observacao_item boolean,
    venda_pdv_buscar_item_unid boolean,
    venda_pdv_buscar_produto_pdv_pela_descricao boolean,
    venda_pdv_colunas_categoria int4,
    venda_pdv_comanda_abrir_pesquisa_produtos_ao_selecionar_mesa boolean,
    venda_pdv_comanda_atalho_f1_salvar_venda boolean,
    venda_pdv_comanda_atalho_f3_mesas boolean,
    venda_pdv_comanda_atalho_f4_pg_parcial boolean,
    venda_pdv_comanda_atualizar_adicionais_selecionar_produto boolean,
    venda_pdv_comanda_enter_chamar_venda_avulsa boolean,
    venda_pdv_comanda_imprimir_ficha_salvar_venda_pdv boolean,
    venda_pdv_comanda_imprimir_pedido_por_view boolean,
    venda_pdv_comanda_lancar_item_comanda_pdv boolean,
    venda_pdv_comanda_limte_registros_lancados_mesa int4,
    venda_pdv_comanda_monitorar_pedidos_nao_impressos boolean,
    venda_pdv_comanda_pedido_mesa_sem_preco boolean,
    venda_pdv_delivery_foco_botao_sim boolean,
    venda_pdv_etiqueta6_digito boolean,
    venda_pdv_exibir_categoria_por_ordem boolean,
    venda_pdv_exibir_foto_na_grade boolean,
    venda_pdv_exibir_foto_produto_modo_alimento boolean,
    venda_pdv_exibir_menu_superior boolean,
    venda_pdv_fechamento_solicitar_tipo_nota boolean,
    venda_pdv_gourmet boolean,
    venda_pdv_gourmet_habilitar_comanda boolean,
    venda_pdv_informar_modo_deliver_iniciar_venda boolean,
    venda_pdv_lancamento_venda_comanda_imprimir_pedido boolean,
    venda_pdv_primeira_leitura_comanda boolean,
    venda_pdv_salvar_venda_como_mobile boolean,
    venda_pdv_solicitar_usuario_senha_cancelar_item boolean,
    venda_pesquisa_produto_exibir_lucro_preco_de_custo boolean,
    venda_pesquisa_produto_exibir_preco_de_custo boolean,
    venda_pesquisa_produto_inicial boolean,
    venda_pesquisar_produto_ativo_preco_credito boolean,
    venda_pre_venda_selecionar_cliente_inicio boolean,
    venda_pre_venda_verificar_caixa_aberto boolean,
    venda_proposta_padrao_cupom boolean,
    venda_proposta_perguntar_tipo boolean,
    venda_quantidade_maxima_lancar numeric(19, 2),
    venda_registrar_entrega_pdv boolean,
    venda_registrar_entrega_retaguarda boolean,
    venda_selecionar_cnh_veiculo boolean,
    venda_selecionar_motorista_para_entrega boolean,
    venda_solicitar_senha_liberar_cliente_bloqueado boolean,
    venda_solicitar_total_no_lancamento boolean,
    venda_taxa_couvert_ativa boolean,
    venda_taxa_couvert_descricao varchar(255),
    venda_taxa_couvert_informar_quantidade boolean,
    venda_taxa_couvert_valor numeric(19, 2),
    venda_taxa_entrega_ativa boolean,
    venda_taxa_entrega_descricao varchar(255),
    venda_taxa_entrega_valor numeric(19, 2),
    venda_tempo_verificar_venda_nao_confirmada int4,
    venda_total_campo_quantidade varchar(255),
    venda_total_campo_unidade varchar(255),
    venda_total_produto_quantidade_inteiro boolean,
    venda_valor_porcentagem_custo_produto numeric(19, 2),
    venda_verifica_venda_entrega boolean,
    venda_verifica_venda_entrega_item boolean,
    venda_verificar_valor_minimo boolean,
    vendas_ativar_validacao_bloqueio_operacao_cliente boolean,
    vendatotal_campo_total varchar(255),
    vender_somente_com_cliente boolean,
    verificar_estoque_minimo_produto boolean,
    verificar_itens_pdv_perguntar_onde_imprimir boolean,
    zapi_ativar boolean,
    zapi_botao_mesangem varchar(255),
    zapi_enviar_msg_dom boolean,
    zapi_enviar_msg_qua boolean,
    zapi_enviar_msg_qui boolean,
    zapi_enviar_msg_sab boolean,
    zapi_enviar_msg_seg boolean,
    zapi_enviar_msg_semana boolean,
    zapi_enviar_msg_sex boolean,
    zapi_enviar_msg_ter boolean,
    zapi_horario1 int4,
    zapi_horario1_ativar boolean,
    zapi_horario2 int4,
    zapi_horario2_ativar boolean,
    zapi_horario3 int4,
    zapi_horario3_ativar boolean,
    zapi_instance_id varchar(255),
    zapi_instance_token varchar(255),
    zapi_mensagem_apresentacao varchar(255),
    zapi_nome_maquina varchar(255),
    zapi_promocao_fechar_venda_solicitar_cadastro boolean,
    zapi_promocao_somente_maquina boolean,
    zapi_rodape_mensagem varchar(255),
    zapi_telefone_desenvolvedor varchar(255),
    zapi_titulo_mensagem varchar(255),
    idempresa int8,
    idmoeda int8,
    idmotorista_padrao_entrega int8,
    idobjeto_custo int8,
    idtabela_de_preco_padrao int8,
    primary key (id)
);

create table empresa_contador (
    id int8 not null,
    nome varchar(255),
    primary key (id)
);

create table equipamento_ordem_servico (
    id int8 not null,
    modelo varchar(255),
    nome varchar(255),
    placa varchar(255),
    primary key (id)
);

create table estacao_de_trabalho (
    id int8 not null,
    data_alteracao date,
    data_cadastro date,
    enviar_xml_notas boolean,
    estado varchar(255),
    identificador varchar(255),
    nome varchar(255),
    primary key (id)
);

create table estacao_de_trabalho_configuracao_cte (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    numero_ultimo_cte_homologacao int4,
    numero_ultimo_cte_producao int4,
    serie_cte varchar(255),
    idestacao_de_trabalho int8,
    primary key (id)
);

create table estacao_de_trabalho_configuracao_mdfe (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    numero_ultimo_mdfe_homologacao int4,
    numero_ultimo_mdfe_producao int4,
    serie_mdfe varchar(255),
    idestacao_de_trabalho int8,
    primary key (id)
);

create table estacao_de_trabalho_configuracao_nfce (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    numero_ultima_nfce_homologacao int8,
    numero_ultima_nfce_producao int8,
    serie_nfce varchar(255),
    idestacao_de_trabalho int8,
    primary key (id)
);

create table estado (
    id int8 not null,
    codigo int4,
    cofins_destino numeric(5, 2),
    cofins_origem numeric(5, 2),
    destacar_icms_inter boolean,
    icms_uf_dest_alicota numeric(5, 2),
    icms_uf_dest_alicota_inter numeric(5, 2),
    icms_uf_dest_alicota_inter_part numeric(5, 2),
    icms_destino numeric(5, 2),
    icms_origem numeric(5, 2),
    ii_destino numeric(5, 2),
    ii_origem numeric(5, 2),
    ipi_destino numeric(5, 2),
    ipi_origem numeric(5, 2),
    nome varchar(355),
    pis_destino numeric(5, 2),
    pis_origem numeric(5, 2),
    sigla varchar(2),
    idpais int8,
    primary key (id)
);

create table etiqueta (
    id int8 not null,
    campo_1 varchar(255),
    campo_2 varchar(255),
    codigo_etiqueta varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    etiqueta_padrao boolean,
    impressora_impressao_direta varchar(255),
    imprimir_campo_1 boolean,
    imprimir_campo_2 boolean,
    imprimir_codigo boolean,
    imprimir_codigo_numerico boolean,
    imprimir_descricao boolean,
    imprimir_descricao_2 boolean,
    imprimir_empresa boolean,
    imprimir_grade boolean,
    imprimir_lote boolean,
    imprimir_marca boolean,
    imprimir_modo_codigo_etiqueta boolean,
    imprimir_preco boolean,
    imprimir_preco_atacado boolean,
    imprimir_preco_avista boolean,
    imprimir_preco_credito boolean,
    imprimir_simbolo_moeda boolean,
    imprimir_subdescricao boolean,
    multiplicador_horizontal_campo_1 int4,
    multiplicador_horizontal_campo_2 int4,
    multiplicador_horizontal_codigo int4,
    multiplicador_horizontal_codigo_numerico int4,
    multiplicador_horizontal_descricao int4,
    multiplicador_horizontal_descricao_2 int4,
    multiplicador_horizontal_empresa int4,
    multiplicador_horizontal_grade int4,
    multiplicador_horizontal_lote int4,
    multiplicador_horizontal_marca int4,
    multiplicador_horizontal_preco int4,
    multiplicador_horizontal_preco_atacado int4,
    multiplicador_horizontal_preco_avista int4,
    multiplicador_horizontal_preco_credito int4,
    multiplicador_horizontal_referencia int4,
    multiplicador_horizontal_simbolo int4,
    multiplicador_vertical_campo_1 int4,
    multiplicador_vertical_campo_2 int4,
    multiplicador_vertical_codigo int4,
    multiplicador_vertical_codigo_numerico int4,
    multiplicador_vertical_descricao int4,
    multiplicador_vertical_descricao_2 int4,
    multiplicador_vertical_empresa int4,
    multiplicador_vertical_grade int4,
    multiplicador_vertical_lote int4,
    multiplicador_vertical_marca int4,
    multiplicador_vertical_preco int4,
    multiplicador_vertical_preco_atacado int4,
    multiplicador_vertical_preco_avista int4,
    multiplicador_vertical_preco_credito int4,
    multiplicador_vertical_referencia int4,
    multiplicador_vertical_simbolo int4,
    nome varchar(255),
    posicao_campo_1 int4,
    posicao_campo_2 int4,
    posicao_codigo int4,
    posicao_codigo_numerico int4,
    posicao_descricao int4,
    posicao_descricao_2 int4,
    posicao_empresa int4,
    posicao_grade int4,
    posicao_lote int4,
    posicao_marca int4,
    posicao_preco int4,
    posicao_preco_atacado int4,
    posicao_preco_avista int4,
    posicao_preco_credito int4,
    posicao_simbolo_moeda int4,
    posicao_subdescricao int4,
    posicao_vertical_campo_1 int4,
    posicao_vertical_campo_2 int4,
    posicao_vertical_codigo int4,
    posicao_vertical_codigo_numerico int4,
    posicao_vertical_descricao int4,
    posicao_vertical_descricao_2 int4,
    posicao_vertical_empresa int4,
    posicao_vertical_grade int4,
    posicao_vertical_lote int4,
    posicao_vertical_marca int4,
    posicao_vertical_preco int4,
    posicao_vertical_preco_atacado int4,
    posicao_vertical_preco_avista int4,
    posicao_vertical_preco_credito int4,
    posicao_vertical_simbolo_moeda int4,
    posicao_vertical_subdescricao int4,
    quantidade_caracteres_campo_1 int4,
    quantidade_caracteres_campo_2 int4,
    quantidade_caracter_codigo_numerico int4,
    quantidade_caracteres_grade int4,
    quantidade_caracteres_lote int4,
    quantidade_caracteres_marca int4,
    quantidade_caracteres_codigo int4,
    quantidade_caracteres_descricao int4,
    quantidade_caracteres_descricao_2 int4,
    quantidade_caracteres_empresa int4,
    quantidade_caracteres_preco int4,
    quantidade_caracteres_preco_atacado int4,
    quantidade_caracteres_preco_avista int4,
    quantidade_caracteres_preco_credito int4,
    quantidade_caracteres_simbolo_moeda int4,
    quantidade_caracteres_subdescricao int4,
    tamanho_fonte_campo_1 int4,
    tamanho_fonte_campo_2 int4,
    tamanho_fonte_codigo int4,
    tamanho_fonte_codigo_numerico int4,
    tamanho_fonte_descricao int4,
    tamanho_fonte_descricao_2 int4,
    tamanho_fonte_empresa int4,
    tamanho_fonte_grade int4,
    tamanho_fonte_lote int4,
    tamanho_fonte_marca int4,
    tamanho_fonte_preco int4,
    tamanho_fonte_preco_atacado int4,
    tamanho_fonte_preco_avista int4,
    tamanho_fonte_preco_credito int4,
    tamanho_fonte_simbolo_moeda int4,
    tamanho_fonte_subdescricao int4,
    primary key (id)
);

create table etiqueta_coluna (
    id int8 not null,
    nome varchar(255),
    posicao_horizontal_impressao int4,
    idetiqueta int8,
    primary key (id)
);

create table forma_pagamento (
    id int8 not null,
    adiquirente_ativar boolean,
    adiquirente_bairro varchar(255),
    adiquirente_cnpj varchar(255),
    adiquirente_codigo_municipio varchar(255),
    adiquirente_complemento varchar(255),
    adiquirente_cpf varchar(255),
    adiquirente_endereco varchar(255),
    adiquirente_ie varchar(255),
    adiquirente_nome varchar(255),
    adiquirente_numero varchar(255),
    adiquirente_suframa varchar(255),
    dias_carencia int4,
    exibir_pdv boolean,
    exibir_retaguarda boolean,
    forma_nfe varchar(255),
    gerar_movimento_carteira boolean,
    juros_ao_dia boolean,
    juros_ao_mes boolean,
    nome varchar(255),
    taxa numeric(4, 2),
    taxa_atraso numeric(4, 2),
    primary key (id)
);

create table forma_pagamento_ordem_servico (
    id int8 not null,
    valor numeric(10, 5),
    idordem_servico int8,
    idtipo_pagamento int8,
    primary key (id)
);

create table fornecedor (
    id int8 not null,
    crt varchar(255),
    bairro varchar(255),
    cep varchar(255),
    cnpj varchar(255),
    contribuinte_icms boolean,
    email varchar(255),
    email_enviar_copia_n_fe_entrada varchar(255),
    endereco varchar(255),
    enviar_copia_n_fe_entrada boolean,
    fone varchar(255),
    ie varchar(255),
    isento boolean,
    nome_fantasia varchar(255),
    numero varchar(255),
    observacao varchar(255),
    razao_social varchar(255),
    telefone2 varchar(255),
    telefone3 varchar(255),
    tipo_pessoa varchar(255),
    vendedor varchar(255),
    idcidade int8,
    primary key (id)
);

create table funcionario (
    id int8 not null,
    consultor_de_venda boolean,
    cpf varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    dia_pagamento int4,
    email varchar(255),
    endereco varchar(255),
    nome_fantasia varchar(255),
    rg varchar(255),
    salario numeric(19, 2),
    taxa_venda numeric(19, 2),
    idcidade int8,
    idempresa int8,
    primary key (id)
);

create table grade_estoque (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    nome varchar(255),
    idatributo_grade_estoque int8,
    primary key (id)
);

create table grupo_usuario_mobile (
    id int8 not null,
    descricao varchar(255),
    nome varchar(255),
    primary key (id)
);

create table icms (
    id int8 not null,
    codigo varchar(255),
    descricao varchar(255),
    primary key (id)
);

create table ipi (
    id int8 not null,
    codigo varchar(255),
    descricao varchar(255),
    primary key (id)
);

create table liberacao_operacao (
    id int8 not null,
    data_criacao timestamp,
    data_liberacao timestamp,
    hash varchar(255),
    liberado boolean,
    observacao varchar(255),
    tipo varchar(255),
    valor numeric(10, 4),
    visualizada boolean,
    idusuario int8,
    idusuario_liberacao int8,
    primary key (id)
);

create table mdfe (
    id int8 not null,
    armazenado_xml boolean,
    autorizado boolean,
    cancelado boolean,
    chave_mdfe varchar(255),
    codigo_cidade_fim int8,
    codigo_cliente int8,
    codigo_fornecedor int8,
    municipio_descarga_codigo_municipio varchar(255),
    codigo_reboque_2 int8,
    data_alteracao timestamp,
    data_cadastro timestamp,
    descricao varchar(255),
    emitente_bairro varchar(255),
    emitente_cep varchar(255),
    emitente_cnpj varchar(255),
    emitente_codigo_municipio varchar(255),
    emitente_complemento varchar(255),
    emitente_fantasia varchar(255),
    emitente_ie varchar(255),
    emitente_logradouro varchar(255),
    emitente_municipio varchar(255),
    emitente_nome varchar(255),
    emitente_numero varchar(255),
    emitente_telefone varchar(255),
    emitente_uf varchar(255),
    encerrado boolean,
    estado varchar(255),
    mdfe_evento_cancelamento_data_hora_recebimento varchar(255),
    mdfe_evento_cancelamento_motivo varchar(255),
    mdfe_evento_cancelamento_numero varchar(255),
    mdfe_evento_cancelamento_protocolo varchar(255),
    mdfe_evento_cancelamento_status varchar(255),
    mdfe_evento_encerramento_codigo_municipio varchar(255),
    mdfe_evento_encerramento_data_hora_recebimento varchar(255),
    mdfe_evento_encerramento_motivo varchar(255),
    mdfe_evento_encerramento_municipio varchar(255),
    mdfe_evento_encerramento_numero varchar(255),
    mdfe_evento_encerramento_protocolo varchar(255),
    mdfe_evento_encerramento_status varchar(255),
    finalizado boolean,
    ide_codigo_mdfe varchar(255),
    ide_mun_carrega_codigo_municipio_carrega varchar(255),
    ide_codigo_uf int4,
    ide_data_hora_emissao timestamp,
    ide_digito_verificador varchar(255),
    ide_modal varchar(255),
    ide_modelo varchar(255),
    ide_mun_carrega_municipio_carrega varchar(255),
    ide_numero varchar(255),
    ide_processo_emissao varchar(255),
    ide_serie varchar(255),
    ide_tipo_ambiente varchar(255),
    ide_tipo_emissao varchar(255),
    ide_tipo_emitente varchar(255),
    ide_tipo_transporta varchar(255),
    ide_uf_fim varchar(255),
    ide_uf_inicio varchar(255),
    ide_versao_processo varchar(255),
    info_inf_ad_fisco varchar(255),
    informacoes_contribuinte varchar(255),
    informacoes_fiscais varchar(255),
    informar_produto_predominante boolean,
    localizacao_xml varchar(255),
    municipio_descarga_municipio varchar(255),
    pendente boolean,
    produto_predominante_cean varchar(255),
    produto_predominante_cep_carregamento varchar(255),
    produto_predominante_cep_descarregamento varchar(255),
    produto_predominante_ncm varchar(255),
    produto_predominante_tp_carga varchar(255),
    produto_predominante_xprod varchar(255),
    mdfe_recibo_data_hora_recebimento varchar(255),
    mdfe_recibo_motivo varchar(255),
    mdfe_recibo_numero varchar(255),
    mdfe_recibo_protocolo varchar(255),
    mdfe_recibo_status varchar(255),
    rodo_info_antt_inf_contratante_cnpj varchar(255),
    rodo_info_antt_rntrc varchar(255),
    veic_reboque_cap_kg varchar(255),
    veic_reboque_cap_m3 varchar(255),
    veic_reboque_cint varchar(255),
    codigo_reboque int8,
    veic_reboque_placa varchar(255),
    veic_reboque_renavan varchar(255),
    veic_reboque_tara varchar(255),
    veic_reboque_tipo_car varchar(255),
    veic_reboque_uf varchar(255),
    veic_tracao_cap_kg varchar(255),
    veic_tracao_cap_m3 varchar(255),
    veic_tracao_cint varchar(255),
    codigo_veiculo int8,
    codigo_motorista int8,
    veic_tracao_condutor_cpf varchar(255),
    veic_tracao_condutor_nome varchar(255),
    veic_tracao_placa varchar(255),
    veic_tracao_propietario_cnpj varchar(255),
    veic_tracao_propietario_ie varchar(255),
    veic_tracao_propietario_nome varchar(255),
    veic_tracao_propietario_rntrc varchar(255),
    veic_tracao_propietario_tp_prop varchar(255),
    veic_tracao_propietario_uf varchar(255),
    veic_tracao_renavan varchar(255),
    veic_tracao_tara varchar(255),
    veic_tracao_tipo_car varchar(255),
    veic_tracao_tipo_rod varchar(255),
    veic_tracao_uf varchar(255),
    seg_numero_apolice varchar(255),
    seg_numero_aver varchar(255),
    seg_cnpj varchar(255),
    seg_info_cnpj varchar(255),
    seg_info_xseg varchar(255),
    seg_resp_seg varchar(255),
    total_codigo_unidade varchar(255),
    total_q_carga numeric(19, 2),
    total_q_cte int4,
    total_valor_carga numeric(19, 2),
    idempresa int8,
    primary key (id)
);

create table mdfe_carta_de_correcao (
    id int8 not null,
    c_status varchar(255),
    campo_alterado varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    desc_evento varchar(255),
    gerado_xml boolean,
    grupo_alterado varchar(255),
    inf_correcao varchar(255),
    localizacao_xml varchar(255),
    nro_item_alterado varchar(255),
    protocolo varchar(255),
    valor_alterado varchar(255),
    x_cond_uso varchar(255),
    x_motivo varchar(255),
    idmdfe int8,
    primary key (id)
);

create table mdfe_cidade_cte_descarga (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    idcidade int8,
    idmdfe int8,
    primary key (id)
);

create table mdfe_cidade_nota_fiscal_descarga (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    idcidade int8,
    idmdfe int8,
    primary key (id)
);

create table mdfe_configuracao (
    id int8 not null,
    zone_id_data varchar(255),
    ambiente varchar(255),
    caminho_certificado varchar(255),
    certificado_a3 boolean,
    certificado_arquivo boolean,
    certificado_a1 bytea,
    cnpj_contratante_padrao varchar(255),
    cnpj_responsavel_tecnico varchar(255),
    contato_responsavel_tecnico varchar(255),
    email_responsavel_tecnico varchar(255),
    estado_uf varchar(255),
    hora_download_mdfe int4,
    informacao_contribuinte_padrao varchar(255),
    informacao_fiscal_padrao varchar(255),
    minuto_download_mdfe int4,
    monitorar_download_mdfe boolean,
    motorista_cpf_padrao varchar(255),
    motorista_nome_padrao varchar(255),
    nome_certificado varchar(255),
    nome_estacao_download varchar(255),
    pasta_schemas varchar(255),
    rntrnc_padrao varchar(255),
    segundo_download_mdfe int4,
    seguro_cnpj_responsavel_padrao varchar(255),
    seguro_cnpj_seguradora_padrao varchar(255),
    seguro_numero_apolice_padrao varchar(255),
    seguro_numero_averb_padrao varchar(255),
    seguro_por_conta_contratante_padrao boolean,
    seguro_razao_social_seguradora_padrao varchar(255),
    senha_certificado varchar(255),
    telefone_responsavel_tecnico varchar(255),
    tipo_certificado_a3 varchar(255),
    usar_dados_padrao boolean,
    veiculo_cap_kg_padrao varchar(255),
    veiculo_placa_padrao varchar(255),
    veiculo_renavan_padrao varchar(255),
    veiculo_tara_padrao varchar(255),
    veiculo_uf_padrao varchar(255),
    versao varchar(255),
    idempresa int8,
    primary key (id)
);

create table mdfe_cte (
    id int8 not null,
    chave varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    valor numeric(19, 2),
    idmdfe_cidade_cte_descarga int8,
    primary key (id)
);

create table mdfe_lacre (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    lacre varchar(255),
    idmdfe int8,
    primary key (id)
);

create table mdfe_nota_fiscal (
    id int8 not null,
    chave varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    valor numeric(19, 2),
    idmdfe_cidade_nota_fiscal_descarga int8,
    primary key (id)
);

create table mdfe_uf_percurso (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    uf varchar(255),
    idmdfe int8,
    primary key (id)
);

create table mdfe_vale_pedagio (
    id int8 not null,
    cnpj_fornecedor varchar(255),
    cnpj_pagador varchar(255),
    cpf_pagador varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    numero_compra varchar(255),
    valor numeric(19, 2),
    idmdfe int8,
    primary key (id)
);

create table mensagem (
    id int8 not null,
    confirmada boolean,
    data_alteracao timestamp,
    data_criacao timestamp,
    data_hora_alertar timestamp,
    lida boolean,
    mensagem varchar(255),
    respondida boolean,
    resposta varchar(255),
    idusuario_destinatario int8,
    idusuario_remetente int8,
    primary key (id)
);

create table mesa (
    id int8 not null,
    ativa boolean,
    data_alteracao timestamp,
    data_cadastro timestamp,
    descricao varchar(255),
    numero int4,
    primary key (id)
);

create table mesa_reservada (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    data_reserva date,
    descricao varchar(255),
    estado varchar(255),
    telefone varchar(255),
    idcliente int8,
    idmesa int8,
    primary key (id)
);

create table mesa_totalizada (
    id int8 not null,
    primary key (id)
);

create table moeda (
    id int8 not null,
    nome varchar(255),
    valor_real numeric(19, 2),
    primary key (id)
);

create table motivo_abertura_ordem_servico (
    id int8 not null,
    nome varchar(255),
    primary key (id)
);

create table motorista (
    id int8 not null,
    cpf varchar(255),
    data_alteracao date,
    data_cadastro date,
    nome varchar(255),
    idempresa int8,
    primary key (id)
);

create table movimento_carteira (
    id int8 not null,
    data_alteracao timestamp,
    data_criacao timestamp,
    descricao varchar(255) not null,
    estado_movimento int4,
    tipo_movimento int4,
    valor numeric(10, 2),
    idcarteira int8,
    primary key (id)
);

create table ncm (
    id int8 not null,
    chave varchar(255),
    codigo varchar(255),
    descricao varchar(255),
    estadual numeric(19, 2),
    ex varchar(255),
    fonte varchar(255),
    importado_federal numeric(19, 2),
    municipal numeric(19, 2),
    nacional_federal numeric(19, 2),
    tipo varchar(255),
    versao varchar(255),
    vigencia_fim date,
    vigencia_inicio date,
    primary key (id)
);

create table nfe (
    id int8 not null,
    autxml_cnpj varchar(255),
    autxml_cpf varchar(255),
    cdv int4,
    cmunfg varchar(255),
    cnf varchar(255),
    cuf int4,
    cfop_natureza_operacao varchar(255),
    chave varchar(255),
    dhcont timestamp,
    dhemi timestamp,
    dhsaient timestamp,
    finnfe int4,
    iddest int4,
    indfinal int4,
    indintermed_opc int4,
    indpres int4,
    mod int4,
    nnf int4,
    natope varchar(255),
    procemi int4,
    serie int4,
    tpamb int4,
    tpemis int4,
    tpimp int4,
    tpnf int4,
    verproc varchar(255),
    versao varchar(255),
    xjust varchar(255),
    justificativa_cancelamento varchar(255),
    protocolo_cancelamento varchar(255),
    protocolo_carta_de_correcao varchar(255),
    protocolo_carta_de_correcao2 varchar(255),
    texto_carta_de_correcao varchar(255),
    texto_carta_de_correcao2 varchar(255),
    cnpj varchar(255),
    compra_xcont varchar(255),
    compra_xnemp varchar(255),
    compra_xped varchar(255),
    confirmado_pagamento boolean,
    contingencia_apos_erro_emissao_online boolean,
    convertida_contingencia_dinamica boolean,
    data_faturamento date,
    data_pagamento date,
    data_cadastro timestamp,
    delivery boolean,
    dest_cep varchar(255),
    dest_cnpj varchar(255),
    dest_cpf varchar(255),
    dest_difal_interestadual numeric(19, 2),
    dest_difal_interna numeric(19, 2),
    dest_ie varchar(255),
    dest_im varchar(255),
    dest_isuf varchar(255),
    dest_uf varchar(255),
    dest_cmun varchar(255),
    dest_cpais varchar(255),
    dest_email varchar(255),
    dest_fone varchar(255),
    dest_idestrangeiro varchar(255),
    dest_indiedest varchar(255),
    dest_nro varchar(255),
    dest_xbairro varchar(255),
    dest_xcpl varchar(255),
    dest_xlgr varchar(255),
    dest_xmun varchar(255),
    dest_xnome varchar(255),
    dest_xpais varchar(255),
    emissao_online boolean,
    emit_cep varchar(255),
    emit_cnae varchar(255),
    emit_cnpj varchar(255),
    emit_cpf varchar(255),
    emit_crt varchar(255),
    emit_ie varchar(255),
    emit_iest varchar(255),
    emit_im varchar(255),
    emit_uf varchar(255),
    emit_cmun varchar(255),
    emit_cpais varchar(255),
    emit_fone varchar(255),
    emit_nro varchar(255),
    emit_xbairro varchar(255),
    emit_xcpl varchar(255),
    emit_xfant varchar(255),
    emit_xlgr varchar(255),
    emit_xmun varchar(255),
    emit_xnome varchar(255),
    emit_xpais varchar(255),
    erro_emissao_online boolean,
    erro_emissao_online_erro varchar(255),
    estado varchar(255),
    nfe_cob_fat_nfat varchar(255),
    nfe_cob_fat_vdesc numeric(20, 2),
    nfe_cob_fat_vliq numeric(20, 2),
    nfe_cob_fat_vorig numeric(20, 2),
    faturada boolean,
    nfe_icms_total boolean,
    q_bc_mono_ret_opc numeric(20, 2),
    q_bc_mono_reten_opc numeric(20, 2),
    q_bc_mono_opc numeric(20, 2),
    icms_total_vbc numeric(20, 2),
    icms_total_vbcst numeric(20, 2),
    icms_total_vcofins numeric(20, 2),
    icms_total_vdesc numeric(20, 2),
    icms_total_vfcp numeric(20, 2),
    icms_total_vfcpst numeric(20, 2),
    icms_total_vfcpstret numeric(20, 2),
    icms_total_vfcpufdest_Opc numeric(20, 2),
    icms_total_vfrete numeric(20, 2),
    icms_total_vicms numeric(20, 2),
    icms_total_vicmsdeson numeric(20, 2),
    v_icms_mono_ret_opc numeric(20, 2),
    v_icms_mono_reten_opc numeric(20, 2),
    v_icms_mono_opc numeric(20, 2),
    icms_total_vicmsufdest_Opc numeric(20, 2),
    icms_total_vicmsufremet_Opc numeric(20, 2),
    icms_total_vii numeric(20, 2),
    icms_total_vipi numeric(20, 2),
    icms_total_vipidevol numeric(20, 2),
    icms_total_vnf numeric(20, 2),
    icms_total_voutro numeric(20, 2),
    icms_total_vpis numeric(20, 2),
    icms_total_vprod numeric(20, 2),
    icms_total_vst numeric(20, 2),
    icms_total_vseg numeric(20, 2),
    icms_total_vtottrib numeric(20, 2),
    identificador varchar(255),
    identificador_venda varchar(255),
    imendes_regra_codigo varchar(255),
    imendes_regra_finalidade varchar(255),
    imendes_regra_populado boolean,
    importado_xml boolean,
    infadic_infadfisco varchar(255),
    infadic_infcpl varchar(255),
    cancelada boolean,
    cupom_fiscal boolean,
    emitida_em_contingencia boolean,
    enviado_dominio_api_homologacao boolean,
    enviado_dominio_api_identificador varchar(255),
    enviado_dominio_api_producao boolean,
    existe_dup boolean,
    gerada_carta_correcao boolean,
    manifestada boolean,
    nota_de_devolucao boolean,
    nota_de_entrada boolean,
    origem_recebimento boolean,
    simples_remessa boolean,
    infintermed_cnpj varchar(255),
    infintermed_idcadinttran varchar(255),
    locent_cep_opc varchar(255),
    locent_cnpj varchar(255),
    locent_cpf varchar(255),
    locent_ie_opc varchar(255),
    locent_uf varchar(255),
    locent_cmun varchar(255),
    locent_cpais_opc varchar(255),
    locent_email_opc varchar(255),
    locent_fone_opc varchar(255),
    locent_nro varchar(255),
    locent_xbairro varchar(255),
    locent_xcpl varchar(255),
    locent_xlgr varchar(255),
    locent_xmun varchar(255),
    locent_xnome_opc varchar(255),
    locent_xpais_opc varchar(255),
    locret_cep_opc varchar(255),
    locret_cnpj varchar(255),
    locret_cpf varchar(255),
    locret_ie_opc varchar(255),
    locret_uf varchar(255),
    locret_cmun varchar(255),
    locret_cpais_opc varchar(255),
    locret_email_opc varchar(255),
    locret_fone_opc varchar(255),
    locret_nro varchar(255),
    locret_xbairro varchar(255),
    locret_xcpl varchar(255),
    locret_xlgr varchar(255),
    locret_xmun varchar(255),
    locret_xnome_opc varchar(255),
    locret_xpais_opc varchar(255),
    movimentar_estoque boolean,
    movimentar_estoque_devolvido boolean,
    nfe_com_duplicidade boolean,
    nfref_x1 varchar(255),
    nfref_x2 varchar(255),
    nfref_x3 varchar(255),
    nfref_x4 varchar(255),
    nfe_nao_listar_para_smart_xml boolean,
    nome_vendedor varchar(255),
    numero_venda int8,
    pag_vtroco_opc numeric(20, 10),
    nfe_perca boolean,
    problemas_enviar_nfe_contingencia_no_servico boolean,
    problemas_enviar_nfe_contingencia_no_servico_erro varchar(255),
    problemas_inutilizar_no_servico boolean,
    problemas_inutilizar_no_servico_erro varchar(255),
    nfe_reclassificacao boolean,
    infresptec_cnpj varchar(255),
    infresptec_csrt_opc varchar(255),
    infresptec_chavenfe_opc varchar(255),
    infresptec_email varchar(255),
    infresptec_fone varchar(255),
    infresptec_idcsrt_opc varchar(255),
    infresptec_xContato varchar(255),
    cstat varchar(255),
    dhrecbto varchar(255),
    digval varchar(255),
    nprot varchar(255),
    retorno_sefaz varchar(255),
    smart_xml_retorno varchar(255),
    smart_xml_sincronizado_xml_autorizacao boolean,
    smart_xml_sincronizado_xml_cancelamento boolean,
    smart_xml_sincronizado_xml_inutilizacao boolean,
    smart_xml_sincronizado_xml_pendente boolean,
    tranps_cnpj varchar(255),
    transp_cpf varchar(255),
    transp_ie varchar(255),
    transp_uf varchar(255),
    transp_modfrete varchar(255),
    transp_reboc_rntc varchar(255),
    transp_reboc_uf varchar(255),
    transp_reboc_placa varchar(255),
    transp_veic_rntc varchar(255),
    transp_veic_uf varchar(255),
    transp_veic_placa varchar(255),
    transp_vol_esp varchar(255),
    transp_vol_marca varchar(255),
    transp_vol_nvol varchar(255),
    transp_vol_pesob numeric(20, 10),
    transp_vol_pesol numeric(20, 10),
    transp_vol_qvol numeric(20, 10),
    transp_xEnder varchar(255),
    transp_xmun varchar(255),
    transp_xnome varchar(255),
    data_inutilizacao timestamp,
    inutilizada boolean,
    protocolo_inutilizacao varchar(255),
    xml_autorizado varchar(255),
    xml_cancelamento varchar(255),
    xml_carta_correcao_1 varchar(255),
    xml_carta_correcao_2 varchar(255),
    xml_carta_correcao_3 varchar(255),
    xml_contingencia varchar(255),
    xml_inutilizacao varchar(255),
    xml_inutilizacao_retorno varchar(255),
    xml_pendente varchar(255),
    transp_vol_nlacre_x1 varchar(255),
    transp_vol_nlacre_x2 varchar(255),
    transp_vol_nlacre_x3 varchar(255),
    transp_vol_nlacre_x4 varchar(255),
    idusuario int8,
    primary key (id)
);

create table nfe_det (
    id int8 not null,
    arma_descricao varchar(255),
    arma_ncano varchar(255),
    arma_nserie varchar(255),
    arma_tparma varchar(255),
    cbenef_opc varchar(255),
    cean varchar(255),
    ceantrib varchar(255),
    cest_opc varchar(255),
    cfop varchar(255),
    cnpjfab_opc varchar(255),
    comb_codif_opc varchar(255),
    comb_cprod_anp varchar(255),
    comb_desc_anp varchar(255),
    comb_encerrante_nbico varchar(255),
    comb_encerrante_nbomba_opc varchar(255),
    comb_encerrante_ntanque varchar(255),
    comb_encerrante_vencfin varchar(255),
    comb_encerrante_vencini varchar(255),
    comb_origcomb_opc varchar(255),
    comb_porig numeric(19, 2),
    comb_pbiod_opc numeric(19, 2),
    comb_pglp_opc numeric(19, 2),
    comb_pgni_opc numeric(19, 2),
    comb_pgnn_opc numeric(19, 2),
    comb_qtemp_opc numeric(19, 2),
    comb_uf_cons varchar(255),
    comb_uf_origem varchar(255),
    comb_valiqprod_opc numeric(19, 2),
    comb_vcide_opc numeric(19, 2),
    comb_vpart_opc numeric(19, 2),
    cprod varchar(255),
    estoque_movimentado boolean,
    estoque_movimentado_devolvido boolean,
    extipi varchar(255),
    cofins_cst varchar(255),
    cofins_pcofins numeric(19, 2),
    cofins_qbcprod numeric(19, 2),
    cofins_valiqprod numeric(19, 2),
    cofins_vbc numeric(19, 2),
    cofins_vcofins numeric(19, 2),
    cofinsst_indsomacofinst int4,
    cofinsst_pcofins numeric(19, 2),
    cofinsst_qbcprod numeric(19, 2),
    cofinsst_valiqprod numeric(19, 2),
    cofinsst_vbc numeric(19, 2),
    cofinsst_vcofins numeric(19, 2),
    icms_deson_abater_vnf boolean,
    icms_deson_destacar boolean,
    icms_cst varchar(255),
    icms_modbc varchar(255),
    icms_modbcicmsst varchar(255),
    icms_mono_adRemICMS numeric(19, 2),
    icms_mono_adRemICMSDif numeric(19, 2),
    icms_mono_adRemICMSRet numeric(19, 2),
    icms_mono_adRemICMSReten numeric(19, 2),
    icms_mono_motRedAdRem_Opc int4,
    icms_mono_orig varchar(255),
    icms_mono_pRedAdRem_Opc numeric(19, 2),
    icms_mono_qBCMonoDif_Opc numeric(19, 2),
    icms_mono_qBCMonoRet_Opc numeric(19, 2),
    icms_mono_qBCMonoReten_Opc numeric(19, 2),
    icms_mono_qBCMono_Opc numeric(19, 2),
    icms_mono_vICMSMono numeric(19, 2),
    icms_mono_vICMSMonoDif numeric(19, 2),
    icms_mono_vICMSMonoRet numeric(19, 2),
    icms_mono_vICMSMonoReten numeric(19, 2),
    icms_motdesicms varchar(255),
    icms_moticmsstdeson varchar(255),
    icms_origem varchar(255),
    icms_pFCPUFDest_Opc numeric(19, 2),
    icms_pICMSInter numeric(19, 2),
    icms_pICMSInterPart numeric(19, 2),
    icms_pICMSUFDest numeric(19, 2),
    icms_pST_Opc numeric(19, 2),
    icms_pbcop numeric(19, 2),
    icms_pcredsn numeric(19, 2),
    icms_pdif numeric(19, 2),
    icms_pfcp numeric(19, 2),
    icms_pfcpdif numeric(19, 2),
    icms_pfcpst numeric(19, 2),
    icms_pfcpstret numeric(19, 2),
    icms_picms numeric(19, 2),
    icms_picmsefet_opc numeric(19, 2),
    icms_picmsst numeric(19, 2),
    icms_pmvaicmsst numeric(19, 2),
    icms_predbc numeric(19, 2),
    icms_predbcefet_opc numeric(19, 2),
    icms_predbcicmsst numeric(19, 2),
    icms_pst numeric(19, 2),
    icms_ufst varchar(255),
    icms_vBCFCPUFDest_Opc numeric(19, 2),
    icms_vBCSTRet_Opc numeric(19, 2),
    icms_vBCUFDest numeric(19, 2),
    icms_vFCPUFDest_Opc numeric(19, 2),
    icms_vICMSSTRet_Opc numeric(19, 2),
    icms_vICMSSbustituto_Opc numeric(19, 2),
    icms_vICMSUFDest numeric(19, 2),
    icms_vICMSUFRemet numeric(19, 2),
    icms_vbc numeric(19, 2),
    icms_vbcefet_opc numeric(19, 2),
    icms_vbcfcp numeric(19, 2),
    icms_vbcfcpst numeric(19, 2),
    icms_vbcfcpstret numeric(19, 2),
    icms_vbcicmsst numeric(19, 2),
    icms_vbcstdest numeric(19, 2),
    icms_vcredicmssn numeric(19, 2),
    icms_vfcp numeric(19, 2),
    icms_vfcpdif numeric(19, 2),
    icms_vfcpefet numeric(19, 2),
    icms_vfcpst numeric(19, 2),
    icms_vfcpstret numeric(19, 2),
    icms_vicms numeric(19, 2),
    icms_vicmsdeson numeric(19, 2),
    icms_vicmsdif numeric(19, 2),
    icms_vicmsefet_opc numeric(19, 2),
    icms_vicmsop numeric(19, 2),
    icms_vicmsst numeric(19, 2),
    icms_vicmsstdeson numeric(19, 2),
    icms_vicmsstdest numeric(19, 2),
    ipi_cenq varchar(255),
    ipi_cnpjprod varchar(255),
    ipi_cselo varchar(255),
    ipi_cst varchar(255),
    ipi_pipi numeric(19, 2),
    ipi_pipidevol numeric(19, 2),
    ipi_qselo numeric(19, 2),
    ipi_qunid numeric(19, 2),
    ipi_vbc numeric(19, 2),
    ipi_vipi numeric(19, 2),
    ipi_vipidevol numeric(19, 2),
    ipi_vunid numeric(19, 2),
    lucro numeric(19, 2),
    p_estadual numeric(19, 2),
    p_federal numeric(19, 2),
    p_federal_importado numeric(19, 2),
    p_municipal numeric(19, 2),
    pis_cofins_cst varchar(255),
    pis_cst varchar(255),
    pis_ppis numeric(19, 2),
    pis_qbcprod numeric(19, 2),
    pis_vbc numeric(19, 2),
    pis_vliqprod numeric(19, 2),
    pis_vpis numeric(19, 2),
    pisst_ppis numeric(19, 2),
    pisst_qbcprod numeric(19, 2),
    pisst_valiqprod numeric(19, 2),
    pisst_vbc numeric(19, 2),
    pisst_vpis numeric(19, 2),
    v_estadual numeric(19, 2),
    v_federal numeric(19, 2),
    v_federal_importado numeric(19, 2),
    v_municipal numeric(19, 2),
    vtottrib numeric(19, 2),
    indescala_opc varchar(255),
    indtot int4,
    info_complementar varchar(255),
    med_cprod_anvisa varchar(255),
    med_vpmc numeric(19, 2),
    med_xmotivoisencao_opc varchar(255),
    ncm varchar(255),
    nfci_opc varchar(255),
    nitem int4,
    nitem_ped varchar(255),
    nrecopi varchar(255),
    nve_opc varchar(255),
    qcom numeric(19, 2),
    qtrib numeric(19, 2),
    rastro_dfab date,
    rastro_dval date,
    rastro_nlote varchar(255),
    rastro_qlote numeric(19, 2),
    rastro_opc varchar(255),
    tipo_item_efd varchar(255),
    uncom varchar(255),
    utrib varchar(255),
    uuid varchar(255),
    vdesc numeric(19, 2),
    veic_anofab varchar(255),
    veic_anomod varchar(255),
    veic_ccor_denatran varchar(255),
    veic_cilin varchar(255),
    veic_cmod varchar(255),
    veic_cmt varchar(255),
    veic_cod_veic varchar(255),
    veic_dist varchar(255),
    veic_esp_veic varchar(255),
    veic_lota varchar(255),
    veic_nmotor varchar(255),
    veic_nserie varchar(255),
    veic_pesob numeric(19, 2),
    veic_pesol numeric(19, 2),
    veic_pot varchar(255),
    veic_tp_pint varchar(255),
    veic_tp_rest varchar(255),
    veic_tp_veic varchar(255),
    veic_tpcomb varchar(255),
    veic_vin varchar(255),
    veic_xcor varchar(255),
    vfrete numeric(19, 2),
    voutro numeric(19, 2),
    vprod numeric(19, 2),
    vseg numeric(19, 2),
    vuncom numeric(19, 2),
    vuntrib numeric(19, 2),
    xped varchar(255),
    xprod varchar(255),
    idnfe int8,
    idproduto int8,
    primary key (id)
);

create table nfe_dup (
    id int8 not null,
    dvenc date,
    ndup varchar(255),
    vdup numeric(19, 2),
    idnfe int8,
    primary key (id)
);

create table nfe_inutilizada_avulsa (
    id int8 not null,
    data_cadastro timestamp,
    data_inutilizacao timestamp,
    inutilizado boolean,
    numero_final int8,
    numero_inicial int8,
    problemas_inutilizacao boolean,
    problemas_inutilizacao_retorno text,
    protocolo varchar(255),
    serie int8,
    xml_envio text,
    xml_retorno text,
    primary key (id)
);

create table nfe_pag (
    id int8 not null,
    caut_opc varchar(255),
    cnpj_opc varchar(255),
    sped_reg_1601_ativar boolean,
    sped_reg_1601_bairro varchar(255),
    sped_reg_1601_cnpj varchar(255),
    sped_reg_1601_codigo_municipio varchar(255),
    sped_reg_1601_complemento varchar(255),
    sped_reg_1601_cpf varchar(255),
    sped_reg_1601_endereco varchar(255),
    sped_reg_1601_ie varchar(255),
    sped_reg_1601_nome varchar(255),
    sped_reg_1601_numero varchar(255),
    sped_reg_1601_suframa varchar(255),
    incluir_no_efd_1601 boolean,
    tband_opc varchar(255),
    tpintegra_opc varchar(255),
    tpag varchar(255),
    vpag numeric(19, 2),
    xpag_opc varchar(255),
    idnfe int8,
    primary key (id)
);

create table nfe_xml (
    id int8 not null,
    data_cadastro date,
    identificador_nfe varchar(255),
    tipo varchar(255),
    xml_cancelamento varchar(255),
    xml_carta_correcao_1 varchar(255),
    xml_carta_correcao_2 varchar(255),
    xml_carta_correcao_3 varchar(255),
    xml_envio varchar(255),
    xml_lote varchar(255),
    xml_lote_recibo varchar(255),
    xml_retorno varchar(255),
    primary key (id)
);

create table nfse_configuracao (
    id int8 not null,
    alicota numeric(19, 2),
    ambiente boolean,
    certificado_arquivo boolean,
    certificado_byte bytea,
    cidade varchar(255),
    codigo_cnae varchar(255),
    codigo_municipio varchar(255),
    codigo_tributario_municipio varchar(255),
    cpf_cnpj varchar(255),
    exibir_pdf_nfse_interno boolean,
    exigibilidade_iss varchar(255),
    incentivo_fiscal varchar(255),
    inscricao_municipal varchar(255),
    iss_retido varchar(255),
    item_lista_servico varchar(255),
    nome_certificado varchar(255),
    numero_nfse int4,
    optante_simples_nacional varchar(255),
    caminho_certificado varchar(255),
    path_xml_envio varchar(255),
    path_xml_erro varchar(255),
    path_xml_retorno varchar(255),
    regime_especial_tributacao varchar(255),
    senha_certificado varchar(255),
    serie varchar(255),
    tempo_aguardo_dowload_nfe int4,
    tipo varchar(255),
    versao_cabecalho varchar(255),
    versao_lote varchar(255),
    versao_rps varchar(255),
    idempresa int8,
    primary key (id)
);

create table nota_fiscal (
    id int8 not null,
    cfop_nota_fiscal varchar(4),
    codigoSituacao varchar(255),
    data_alteracao date,
    data_criacao date,
    dataHoraAutorizacao varchar(255),
    data_entrada_saida varchar(255),
    descricaoSituacao varchar(255),
    destinatario_nome_fantasia varchar(250),
    devolucao_venda boolean,
    enviado_dominio_api_homologacao boolean,
    enviado_dominio_api_identificador varchar(255),
    enviado_dominio_api_producao boolean,
    infAdFisco varchar(255),
    infCpl varchar(255),
    modelo_documento varchar(10),
    numero int8,
    observacao varchar(1000),
    pdfLinkDownload varchar(255),
    porcentagem_credito_icms numeric(20, 10),
    status_nota_fiscal varchar(255),
    tipo_emissao varchar(255),
    tipo_nota_fiscal varchar(255),
    total numeric(10, 2),
    total_acrescimo numeric(10, 2),
    total_bruto numeric(10, 2),
    total_desconto numeric(10, 2),
    transportador_cnpj varchar(255),
    transportador_cpf varchar(255),
    transportador_endereco varchar(255),
    transportador_ie varchar(255),
    transportador_municipio varchar(255),
    transportador_nome varchar(255),
    transportador_uf varchar(255),
    transportador_veiculo_placa varchar(255),
    transportador_reboque_placa varchar(255),
    transportador_reboque_rntc varchar(255),
    transportador_reboque_uf varchar(255),
    transportador_veiculo_rntc varchar(255),
    transportador_veiculo_uf varchar(255),
    ultimoRetornoNotaFiscal varchar(255),
    valor_calculo_icms numeric(20, 10),
    valor_credito_icms numeric(20, 10),
    valor_do_icms numeric(20, 10),
    valor_total_produtos numeric(20, 10),
    valor_total_frete numeric(20, 10),
    xmlLinkDownload varchar(255),
    idcabecalho int8,
    iddestinatario int8,
    idemitente int8,
    idparametro_nota_fiscal int8,
    idrecebimento_produto int8,
    idnotaFiscal_total int8,
    idtransportadora int8,
    idvenda int8,
    primary key (id)
);

create table nota_fiscal_cabecalho (
    id int8 not null,
    codigo_municipio_fato_gerador int4,
    codigo_nf_chave int4,
    codigo_uf int4,
    cfop varchar(4),
    chave varchar(255),
    data_criacao timestamp,
    data_hora_emissao varchar(255),
    finalidade_nf int4,
    fuso_horario varchar(255),
    ind_destinatario int4,
    ind_oper_cliente_final int4,
    indicador_forma_pagamento int4,
    ind_pres_comprador int4,
    modelo int4,
    numero int8,
    natureza_operacao varchar(255),
    serie int4,
    tipo_ambiente int4,
    tipo_emissao int4,
    tipo_impressao int4,
    tipo_nf int4,
    versao varchar(255),
    primary key (id)
);

create table nota_fiscal_carta_correcao (
    id int8 not null,
    codigo_retorno varchar(255),
    data_criacao timestamp,
    justificativa varchar(255),
    link_pdf varchar(255),
    link_xml varchar(255),
    pdf_base64 varchar(255),
    retorno varchar(255),
    xml_base64 varchar(255),
    idnota_fiscal int8,
    primary key (id)
);

create table nota_fiscal_configuracao_certificado (
    id int8 not null,
    ambiente varchar(255),
    caminho_cacert varchar(1000),
    caminho_certificado varchar(255),
    certificado_a3 boolean,
    certificado_arquivo boolean,
    certificado_a1 bytea,
    cnpj_responsavel_tecnico varchar(255),
    contato_responsavel_tecnico varchar(255),
    csc varchar(255),
    dias_sobreescrever_xml_nfe_pendente int8,
    dias_inutilizar_nfe_nfce_pendente int4,
    dias_transmitir_nfce_pendente int4,
    email_responsavel_tecnico varchar(255),
    tipo_emissao_sincrona boolean,
    estado_uf varchar(255),
    hora_download_nfe int4,
    id_token varchar(255),
    inutilizar_nfe_nfce_pendente boolean,
    maquina_inutilizar_nfe_nfce_pendente varchar(255),
    maquina_transmitir_nfce_pendente varchar(255),
    minuto_download_nfe int4,
    monitorar_download_nfe boolean,
    nfce_contingencia boolean,
    nfce_tipo_5_idpres_venda_delivery boolean,
    nfce_danfe_reduzida boolean,
    nome_certificado varchar(255),
    nome_estacao_download varchar(255),
    numero_start_nfce int4,
    pasta_schemas varchar(255),
    retry int4,
    segundo_download_nfe int4,
    senha_certificado varchar(255),
    serie_nfe int4,
    telefone_responsavel_tecnico varchar(255),
    timeout int4,
    tipo_certificado_a3 varchar(255),
    transmitir_nfce_pendente boolean,
    transporte_por_conta_do_emitente boolean,
    validar_nfce_pendente_estacao boolean,
    valor_porcentagem_preco_venda_produto numeric(10, 4),
    verificar_numeracao_avulsa_por_serie boolean,
    versao varchar(255),
    zone_id_data varchar(255),
    idempresa int8,
    primary key (id)
);

create table nota_fiscal_destinatario (
    id int8 not null,
    idcliente int8,
    idempresa int8,
    idfornecedor int8,
    primary key (id)
);

create table nota_fiscal_download (
    id int8 not null,
    baixada boolean,
    cancelada boolean,
    chave varchar(255),
    data_hora_download timestamp,
    descricao varchar(255),
    manifestada boolean,
    nsu varchar(255),
    quantidade_de_consulta_nsu int4,
    registrado_entrada boolean,
    tipo varchar(255),
    valor_total numeric(10, 2) not null,
    xml varchar(255),
    idempresa int8,
    primary key (id)
);

create table nota_fiscal_empresa (
    id int8 not null,
    idempresa int8,
    idfornecedor int8,
    primary key (id)
);

create table nota_fiscal_entrada (
    id int8 not null,
    cfop varchar(255),
    chave_nota_fiscal varchar(255),
    data_cadastro timestamp,
    data_entrada_saida timestamp,
    estado_nota_fiscal varchar(255),
    natureza_operacao varchar(255),
    numero_nota_fiscal varchar(255),
    valor_acrescimos numeric,
    valor_descontos numeric,
    valor_total numeric,
    xml_nota_fiscal_entrada varchar(255),
    idempresa int8,
    idfornecedor int8,
    idrecebimento_produto int8,
    primary key (id)
);

create table nota_fiscal_entrada_produto (
    id int8 not null,
    quantidade numeric(19, 2),
    valor_total numeric(19, 2),
    idnota_fiscal_entrada int8,
    idproduto int8,
    primary key (id)
);

create table nota_fiscal_enviada_api_dominio (
    id int8 not null,
    chave varchar(255),
    consultada boolean,
    data_alteracao timestamp,
    data_criacao timestamp,
    idempresa int8,
    identificador varchar(255),
    path varchar(255),
    primary key (id)
);

create table nota_fiscal_inutilizacao (
    id int8 not null,
    codigo_retorno varchar(255),
    data_criacao timestamp,
    justificativa varchar(255),
    motivo_retorno varchar(255),
    numero_final varchar(255),
    numero_inicial varchar(255),
    idusuario int8,
    primary key (id)
);

create table nota_fiscal_item (
    id int8 not null,
    alicota_cofins_saida numeric(10, 5),
    cst_alicota_dif numeric(10, 5),
    cst_alicota_fcb numeric(10, 5),
    alicota_icms_entrada numeric(10, 5),
    alicota_icms_saida numeric(10, 5),
    alicota_ipi_entrada numeric(10, 5),
    alicota_ipi_saida numeric(10, 5),
    alicota_pis_saida numeric(10, 5),
    cfop varchar(255),
    cofins varchar(255),
    comb_encerrante_bico varchar(255),
    comb_encerrante_bomba varchar(255),
    comb_encerrante_tanque varchar(255),
    comb_encerrante_valor_encerrante_anterior numeric(20, 10),
    comb_encerrante_valor_encerrante_atual numeric(20, 10),
    descricao varchar(255),
    destacar_icms_st boolean,
    exibir_grupo_comb_nfe boolean,
    icms varchar(255),
    icms_modalidade varchar(255),
    icms_st_nfe boolean,
    icms_reducao_bc_porcentagem_imposto varchar(255),
    icms_reducao_bc_porcentagem varchar(255),
    icms_st boolean,
    icms_origem varchar(255),
    ipi varchar(255),
    item_com_reducao_icms_base_calculo boolean,
    modBCST varchar(255),
    ncm varchar(255),
    numero_item int4,
    observacao varchar(255),
    pICMSST varchar(255),
    pMVAST varchar(255),
    pRedBCST varchar(255),
    percentual_credito_sn numeric(19, 2),
    pis varchar(255),
    quantidade numeric(19, 2),
    vBCST varchar(255),
    vICMSST varchar(255),
    valor numeric(19, 2),
    valor_acrescimo numeric(19, 2),
    valor_bc_ipi numeric(19, 2),
    valor_bc_st_uf_dest numeric(19, 2),
    valor_cofins_saida numeric(10, 5),
    valor_credito_icms_sn numeric(19, 2),
    valor_credito_icms numeric(20, 10),
    valor_desconto numeric(19, 2),
    valor_frete numeric(10, 5),
    valor_icms_entrada numeric(10, 5),
    valor_icms_saida numeric(10, 5),
    valor_icms_uf_dest numeric(19, 2),
    valor_ipi_entrada numeric(10, 5),
    valor_ipi_saida numeric(10, 5),
    valor_pis_saida numeric(10, 5),
    valor_percentual_bc_operacao_propria numeric(19, 2),
    valor_percentual_reducao_bc numeric(19, 2),
    valor_total numeric(19, 2),
    valor_total_icms numeric(19, 2),
    valor_total_nfe numeric(10, 5),
    valor_total_tributos numeric(10, 3),
    valor_unitario numeric(19, 2),
    idproduto int8,
    idnota_fiscal int8,
    primary key (id)
);

create table nota_fiscal_lote (
    id int8 not null,
    codigo_status varchar(255),
    codigo_uf varchar(255),
    data_hora_recebimento varchar(255),
    motivo varchar(255),
    numero_lote varchar(255),
    numero_recibo varchar(255),
    tipo_ambiente varchar(255),
    versao_aplicativo varchar(255),
    idnota_fiscal int8,
    primary key (id)
);

create table nota_fiscal_lote_recibo (
    id int8 not null,
    chave_protocolo_nota_fiscal varchar(255),
    codigo_status_protocolo_nota_fiscal varchar(255),
    codigo_status_recibo varchar(255),
    data_hora_recebimento_protocolo_nota_fiscal varchar(255),
    digito_validador_protocolo_nota_fiscal varchar(255),
    motivo_protocolo_nota_fiscal varchar(255),
    motivo_recibo varchar(255),
    numero_protocolo_nota_fiscal varchar(255),
    numero_recibo varchar(255),
    tipo_ambiente_protocolo_nota_fiscal varchar(255),
    tipo_ambiente_recibo varchar(255),
    versao_aplicativo_protocolo_nota_fiscal varchar(255),
    versao_aplicativo_recibo varchar(255),
    idnota_fiscal_lote int8,
    primary key (id)
);

create table nota_fiscal_manifestada (
    id int8 not null,
    chave varchar(255),
    nsu varchar(255),
    primary key (id)
);

create table nota_fiscal_pagamento (
    id int8 not null,
    adiquirente_ativar boolean,
    adiquirente_bairro varchar(255),
    adiquirente_cnpj varchar(255),
    adiquirente_codigo_municipio varchar(255),
    adiquirente_complemento varchar(255),
    adiquirente_cpf varchar(255),
    adiquirente_endereco varchar(255),
    adiquirente_ie varchar(255),
    adiquirente_nome varchar(255),
    adiquirente_numero varchar(255),
    adiquirente_suframa varchar(255),
    bandeira varchar(255),
    cnpj_integrador varchar(255),
    cartao_codigo_autorizacao varchar(255),
    descricao varchar(255),
    forma_pagamento int4,
    sped_reg_1601_idforma_pagamento int8,
    numero_pagamento int4,
    tipo_integracao varchar(255),
    valor numeric(10, 2),
    idnota_fiscal int8,
    primary key (id)
);

create table nota_fiscal_parametro (
    id int8 not null,
    ambiente_emissao_nota_fiscal varchar(50),
    codigo_nf_chave varchar(50),
    chave_comunicacao_homologacao varchar(255),
    chave_comunicacao_producao varchar(255),
    chave_parceiro varchar(255),
    condicao_uso_cce text,
    descricao varchar(255),
    forma_emissao_nota_fiscal varchar(50),
    fuso_horario_nf varchar(10),
    justificativa_nota_fiscal_contigencia varchar(255),
    limite_total_nfe numeric(10, 2),
    modelo varchar(50),
    serie varchar(10),
    tipo_impressao_nota_fiscal varchar(50),
    idponteiro int8,
    primary key (id)
);

create table nota_fiscal_referenciada (
    id int8 not null,
    chave varchar(255),
    idnota_fiscal int8,
    primary key (id)
);

create table nota_fiscal_retencao_tributos (
    id int8 not null,
    valor_bc_irrf numeric(19, 2),
    valor_bc_ret_prev numeric(19, 2),
    valor_irrf numeric(19, 2),
    valor_ret_cofins_serv_ttlnfe numeric(19, 2),
    valor_ret_csll numeric(19, 2),
    valor_ret_pis numeric(19, 2),
    valor_ret_prev numeric(19, 2),
    primary key (id)
);

create table nota_fiscal_servico (
    id int8 not null,
    codigo_verificacao varchar(255),
    data_cadastro timestamp,
    data_emissao timestamp,
    estado varchar(255),
    incentivo_fiscal varchar(255),
    numero varchar(255),
    observacao varchar(255),
    optante_simples_nacional varchar(255),
    pdf_nfse bytea,
    prestador_cnpj varchar(255),
    prestador_cpf varchar(255),
    prestador_inscricao_municipal varchar(255),
    regime_especial_tributacao varchar(255),
    identificacao_numero varchar(255),
    identificacao_serie varchar(255),
    identificacao_tipo varchar(255),
    rps_substituido_numero varchar(255),
    rps_substituido_serie varchar(255),
    rps_substituido_tipo varchar(255),
    servico_alicota numeric(19, 2),
    servico_codigo_cnae varchar(255),
    servico_codigo_municipio varchar(255),
    servico_codigo_pais varchar(255),
    servico_codigo_tributacao_municipio varchar(255),
    servico_desconto_condicionado numeric(19, 2),
    servico_desconto_incondicionado numeric(19, 2),
    servico_discriminacao varchar(255),
    servico_exibilidade_iss varchar(255),
    servico_iss_retido varchar(255),
    servico_item_lista_servico varchar(255),
    servico_municipio_incidencia varchar(255),
    servico_outras_retencoes numeric(19, 2),
    servico_valor_cofins numeric(19, 2),
    servico_valor_csll numeric(19, 2),
    servico_valor_deducoes numeric(19, 2),
    servico_valor_inss numeric(19, 2),
    servico_valor_ir numeric(19, 2),
    servico_valor_iss numeric(19, 2),
    servico_valor_pis numeric(19, 2),
    servico_valor_servicos numeric(19, 2),
    tomador_bairro varchar(255),
    tomador_cep varchar(255),
    tomador_cnpj varchar(255),
    tomador_codigo_municipio varchar(255),
    tomador_cpf varchar(255),
    tomador_ie varchar(255),
    tomador_nome varchar(255),
    tomador_numero varchar(255),
    tomador_rua varchar(255),
    tomador_telefone varchar(255),
    tomador_uf varchar(255),
    versao varchar(255),
    xml_envio varchar(255),
    xml_retorno varchar(255),
    idusuario int8,
    primary key (id)
);

create table nota_fiscal_total (
    id int8 not null,
    total_nf numeric(19, 2),
    total_tributos numeric(10, 3),
    idnota_fiscal_total_icms int8,
    idnota_fsical_total_isqn int8,
    idnota_fiscal_total_retencao_tributo int8,
    primary key (id)
);

create table nota_fiscal_total_icms (
    id int8 not null,
    valor_bc_st numeric(19, 2),
    valor_bc numeric(19, 2),
    valor_cofins numeric(19, 2),
    valor_desconto numeric(19, 2),
    valor_fcp_uf_remetente numeric(19, 2),
    valor_frete numeric(19, 2),
    valor_icms_deson numeric(19, 2),
    valor_icms_uf_destinatario numeric(19, 2),
    valor_icms_uf_remetente numeric(19, 2),
    valor_icms numeric(19, 2),
    valor_ii numeric(19, 2),
    valor_ipi numeric(19, 2),
    valor_nota_fiscal numeric(19, 2),
    valor_outro numeric(19, 2),
    valor_pis numeric(19, 2),
    valor_produtos numeric(19, 2),
    valor_st numeric(19, 2),
    valor_seguro numeric(19, 2),
    valor_total_tributos numeric(19, 2),
    primary key (id)
);

create table nota_fiscal_total_issqn (
    id int8 not null,
    codigo_reg_trib int4,
    data_competencia timestamp,
    valor_bc_ttlnfe_iss_ numeric(19, 2),
    valor_cofins_serv_ttlnfe numeric(19, 2),
    valor_deducao_serv_ttlnfe numeric(19, 2),
    valor_desc_cond_serv_ttlnfe numeric(19, 2),
    valor_desc_incond_serv_ttlnfe numeric(19, 2),
    valor_iss numeric(19, 2),
    valor_iss_ret numeric(19, 2),
    valor_outro_serv_ttlnfe numeric(19, 2),
    valor_pis_serv_ttlnfe numeric(19, 2),
    valor_servico numeric(19, 2),
    primary key (id)
);

create table objeto_custo (
    id int8 not null,
    ativo boolean,
    classificacao varchar(255),
    nome varchar(255),
    registro_pai boolean,
    tipo varchar(255),
    idcarteira int8,
    primary key (id)
);

create table obra (
    id int8 not null,
    arquiteto varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    data_inicio timestamp,
    data_prevista_termino timestamp,
    descricao varchar(255),
    engenheiro varchar(255),
    estado varchar(255),
    nome varchar(255),
    observacao varchar(255),
    tipo_execucao varchar(255),
    valor_diaria_construcao numeric(15, 3),
    valor_empreitada numeric(15, 3),
    valor_estimado_mao_de_obra numeric(15, 3),
    valor_estimado_material numeric(15, 3),
    idcliente int8,
    idusuario int8,
    primary key (id)
);

create table obra_contrato (
    id int8 not null,
    descricao varchar(255),
    idobra int8,
    primary key (id)
);

create table obra_despesa (
    id int8 not null,
    descricao varchar(255),
    idobra int8,
    idusuario int8,
    primary key (id)
);

create table obra_funcionario (
    id int8 not null,
    data_cadastro timestamp,
    observacao varchar(255),
    idfuncionario int8,
    idobra int8,
    primary key (id)
);

create table obra_material (
    id int8 not null,
    descricao varchar(255),
    preco_unidade numeric(19, 2),
    quantidade numeric(19, 2),
    total numeric(19, 2),
    unidade varchar(255),
    idobra int8,
    idproduto int8,
    primary key (id)
);

create table obra_recebimento (
    id int8 not null,
    descricao varchar(255),
    idobra int8,
    idusuario int8,
    primary key (id)
);

create table ordem_servico (
    id int8 not null,
    acrescimos numeric(10, 5),
    celular_cliente varchar(255),
    contato_cliente varchar(255),
    cpf_cnpj_cliente varchar(255),
    email_cliente varchar(255),
    nome_cliente varchar(255),
    rg_ie_cliente varchar(255),
    convertida_em_venda boolean,
    data_alteracao timestamp,
    data_cadastro timestamp,
    data_entrada timestamp,
    data_saida timestamp,
    descontos numeric(10, 5),
    descricao varchar(255),
    descricao_entrada_servico varchar(255),
    descricao_saida_servico varchar(255),
    estado varchar(255),
    faturado boolean,
    foto_entrega bytea,
    foto_recebimento bytea,
    garantia_dias_pecas int4,
    garantia_dias_servico int4,
    hora timestamp,
    identificador varchar(255),
    local_prestacao_servico varchar(255),
    notificar_por_email boolean,
    numero_os int8,
    objeto_nome varchar(255),
    objeto_placa varchar(255),
    observacao varchar(255),
    pedido_mobile_convertido boolean,
    pedido_mobile_id_pedido int4,
    pedido_mobile_numero_pedido int4,
    pedido_mobile_versao_pedido int4,
    pertences varchar(255),
    prisma varchar(255),
    realizado_impressao boolean,
    solicitante varchar(255),
    solucao_adotada varchar(255),
    subtotal numeric(10, 5),
    tempo_execucao_dias int4,
    total numeric(10, 5),
    idatendente_ordem_de_servico int8,
    idequipamento_ordem_servico int8,
    idmotivo_abertura_ordem_servico int8,
    idtipo_pagamento int8,
    idusuario int8,
    primary key (id)
);

create table ordem_servico_item (
    id int8 not null,
    acrescimo numeric(10, 5),
    codigo varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    desconto numeric(10, 5),
    descricao varchar(255),
    observacao varchar(255),
    porcentagem_operador numeric(10, 5),
    quantidade numeric(10, 5),
    referencia varchar(255),
    sequencia int4,
    subtotal numeric(10, 5),
    total numeric(10, 5),
    valor_unidade numeric(10, 5),
    idatendente_ordem_de_servico int8,
    idordem_servico int8,
    idproduto int8,
    primary key (id)
);

create table ordem_servico_tabela_servico (
    id int8 not null,
    imprimir_no_diagnostico boolean,
    nome varchar(255),
    valor numeric(19, 2),
    primary key (id)
);

create table origem_produto (
    id int8 not null,
    codigo varchar(255),
    descricao varchar(255),
    primary key (id)
);

create table os_equipamento (
    id int8 not null,
    nome varchar(255),
    primary key (id)
);

create table os_marca (
    id int8 not null,
    nome varchar(255),
    primary key (id)
);

create table os_modelo (
    id int8 not null,
    nome varchar(255),
    primary key (id)
);

create table pagamento_parcial (
    id int8 not null,
    data_pagamento timestamp,
    valor_pagamento numeric(19, 2),
    idconta_pagar int8,
    primary key (id)
);

create table pais (
    id int8 not null,
    nome varchar(255),
    primary key (id)
);

create table pedido_de_compra (
    id int8 not null,
    codigo_pedido varchar(255),
    data_alteracao timestamp,
    data_criacao timestamp,
    descricao varchar(255),
    dias_entrega int4,
    email varchar(255),
    finalizada boolean,
    observacao varchar(255),
    quantidade_itens numeric,
    telefone varchar(255),
    tipo varchar(255),
    valor_total numeric,
    vendedor varchar(255),
    idfornecedor int8,
    idusuario int8,
    primary key (id)
);

create table pedido_de_compra_item (
    id int8 not null,
    cancelado boolean,
    data_alteracao timestamp,
    data_criacao timestamp,
    observacao varchar(255),
    quantidade numeric,
    recebido boolean,
    valor_total numeric,
    valor_unidade numeric,
    idpedido_de_compra int8,
    idproduto int8,
    primary key (id)
);

create table peso_divergente_pdv (
    id int8 not null,
    codigo_produto varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    peso_balcao numeric(20, 5),
    peso_diferenca numeric(20, 5),
    peso_etiqueta numeric(20, 5),
    produto varchar(255),
    idusuario int8,
    primary key (id)
);

create table pis (
    id int8 not null,
    codigo varchar(255),
    descricao varchar(255),
    primary key (id)
);

create table ponteiro (
    id int8 not null,
    descricao varchar(255),
    documento varchar(255),
    modelo_documento varchar(255),
    ponteiro int8,
    valor int8,
    valor_evento numeric(19, 2),
    idempresa int8,
    primary key (id)
);

create table ponto_cliente (
    id int8 not null,
    data_cadastro timestamp,
    descricao varchar(255),
    quantidade int4,
    valor numeric(19, 2),
    idcliente int8,
    idvenda int8,
    primary key (id)
);

create table posto_tanque (
    id int8 not null,
    ativo boolean,
    capacidade numeric(19, 2),
    nome varchar(255),
    numero varchar(255),
    primary key (id)
);

create table producao_produto (
    id int8 not null,
    idproduto int8,
    primary key (id)
);

create table produto (
    id int8 not null,
    cnpj_fab_opc varchar(255),
    acougue_reclassificacao boolean,
    adRemICMS numeric(5, 4),
    adRemICMSDif numeric(5, 4),
    adRemICMSRet numeric(5, 4),
    adRemICMSReten numeric(5, 4),
    alicota_cofins_saida numeric(10, 5),
    cst_alicota_dif numeric(10, 5),
    alicota_estadual numeric(20, 10),
    cst_alicota_fcb numeric(10, 5),
    alicota_icms_entrada numeric(10, 5),
    alicota_icms_saida numeric(10, 5),
    alicota_ipi_entrada numeric(10, 5),
    alicota_ipi_saida numeric(10, 5),
    alicota_importado numeric(20, 10),
    alicota_municipal numeric(20, 10),
    alicota_nacional numeric(20, 10),
    alicota_pis_saida numeric(10, 5),
    altura numeric(20, 10),
    ativar_preco_credito boolean,
    ativar_preco_desconto boolean,
    ativar_promocao boolean,
    ativar_sincronizacao boolean,
    ativar_validar_preco_desconto boolean,
    ativo boolean,
    atualizado_pedido_mobile boolean,
    c_benef_opc varchar(255),
    c_prod_anvisa varchar(255),
    calcular_area boolean,
    calcular_total_por_moeda_na_venda boolean,
    cest varchar(8),
    cfop_devolucao varchar(8),
    cfop_devolucao_outra_uf varchar(8),
    cfop_nfce varchar(8),
    cfop_recebimento varchar(8),
    cfop_recebimento_fora varchar(8),
    cfop_saida varchar(8),
    cfop_saida_outra_uf varchar(8),
    cfop_venda varchar(8),
    cfop_venda_fora varchar(8),
    codigo varchar(45) not null,
    codigo_anp varchar(255),
    codigo_imendes varchar(255),
    cofins_entrada varchar(8),
    cofins_saida varchar(8),
    comb_encerrante_bico varchar(255),
    comb_encerrante_bomba varchar(255),
    comb_encerrante_tanque varchar(255),
    comb_encerrante_valor_encerrante_atual numeric(20, 10),
    combustivel boolean,
    conferir_peso_pdv boolean,
    consultado_no_cosmo_automatico boolean,
    consultar_informacao_cosmo_api boolean,
    controlar_estoque_com_lote boolean,
    converter_unidade boolean,
    data_alteracao timestamp,
    data_cadastro timestamp,
    data_envio_venda_online timestamp,
    data_ultima_consulta_cosmo_api date,
    data_ultima_consulta_cosmo_api_ordem timestamp,
    data_ultima_sincronizacao timestamp,
    data_ultimo_balanco date,
    deferido boolean,
    descricao varchar(145) not null,
    descricao_anp varchar(255),
    descricao_completa_venda_online varchar(255),
    descricao_zapi varchar(255),
    dias_comodato_venda int8,
    dias_garantia_servico int4,
    divir_quantidade_entrada boolean,
    emitir_saida_fiscal boolean,
    endereco_foto_diretorio varchar(255),
    enviar_zapi_automatico boolean,
    enviar_zapi_horario_1 boolean,
    enviar_zapi_horario_2 boolean,
    enviar_zapi_horario_3 boolean,
    estoque_atual_ultimo_balanco numeric(10, 5),
    estoque_com_grade boolean,
    estoque_diferente_ultimo_balanco numeric(10, 5),
    estoque_lancado_ultimo_balanco numeric(10, 5),
    dias_validade_balanca int4,
    imprimir_data_de_embalagem_ebalanca boolean,
    imprimir_data_de_validada_balanca boolean,
    etiqueta_balanca_por_unidade boolean,
    etiqueta_preco_avista boolean,
    etiqueta_preco_credito boolean,
    etiqueta_valor_preco_avista numeric(10, 5),
    etiqueta_valor_preco_credito numeric(10, 5),
    cst_exibir_fcb boolean,
    exbir_adicional_sabor_pizza boolean,
    exibir_grupo_comb_nfe boolean,
    exibir_no_mobile boolean,
    exibir_pdv_gourmet boolean,
    exibir_na_tela_acesso_rapido boolean,
    exportar_busca_preco boolean,
    fator_conversao numeric(19, 2),
    fator_divisao numeric(19, 2),
    foto bytea,
    gerar_comodato_da_venda boolean,
    habilitar_preco_custo_baseado_em_ouro boolean,
    habilitar_calculo_preco_venda_com_taxa boolean,
    habilitar_calculo_taxa_categoria boolean,
    icms_entrada varchar(8),
    icms_modalidade varchar(255),
    icms_st_nfe boolean,
    p_mvast varchar(255),
    icms_reducao_bc_porcentagem varchar(255),
    icms_reducao_bc_porcentagem_imposto varchar(255),
    icms_st boolean,
    icms_saida varchar(8),
    id_venda_online int4,
    imposto_icms_deson_cbenef varchar(255),
    cst_nfce varchar(255),
    cst_nao_contribuinte varchar(255),
    icmsMonoadRemICMS numeric(19, 2),
    icmsMonoadRemICMSDif numeric(19, 2),
    icmsMonoadRemICMSRet numeric(19, 2),
    icmsMonoadRemICMSReten numeric(19, 2),
    icmsMonomotRedAdRem_Opc varchar(255),
    icmsMonoorig varchar(255),
    icmsMonopRedAdRem_Opc numeric(19, 2),
    qtde_trib_mono numeric(20, 10),
    icms_origem_saida varchar(255),
    icms_picmsefet_opc numeric(10, 5),
    icms_predbcefet_opc numeric(10, 5),
    imposto_icms_deson_abater_vnf boolean,
    imposto_icms_deson_destacar boolean,
    informacao_adicional_fiscal varchar(255),
    ipi_saida varchar(255),
    cenqIPI varchar(255),
    modBCST varchar(255),
    motDesICMS varchar(255),
    motDesICMSST varchar(255),
    pBCop numeric(19, 2),
    pCOFINSST numeric(19, 2),
    pFCP numeric(10, 5),
    pFCPDif numeric(10, 5),
    pFCPST numeric(10, 5),
    pFCPSTRet numeric(10, 5),
    pICMSDeson numeric(10, 5),
    pICMSST varchar(255),
    pPISST numeric(19, 2),
    pRedBCST varchar(255),
    pST numeric(10, 5),
    pis_cofins_cst varchar(255),
    imposto numeric(20, 5),
    imprimir_ficha_separada boolean,
    imprimir_na_cozinha boolean,
    imprimir_no_bar boolean,
    imprimir_no_delivery boolean,
    imprimir_pedido boolean,
    ind_escala_opc boolean,
    informar_observacao_na_venda_pdv_lanchonete boolean,
    informar_quantidade_personalizada boolean,
    informar_tamanho_durante_venda boolean,
    informar_total_no_lancamento_da_venda boolean,
    informar_unidade_da_venda boolean,
    informar_valor_unitario boolean,
    ipi_entrada varchar(8),
    item_cnh boolean,
    item_com_informacao_extra boolean,
    item_com_reducao_icms_base_calculo boolean,
    item_producao boolean,
    item_veiculo boolean,
    largura numeric(20, 10),
    limitar_adicionais boolean,
    lucro_porcentagem_padrao numeric(10, 2),
    margem_lucro numeric(10, 2),
    media_peso_peca numeric(20, 10),
    medicamento boolean,
    monofasico boolean,
    motRedAdRem_Opc varchar(255),
    ncm varchar(8),
    nome_preco_venda_2 varchar(255),
    nome_preco_venda_3 varchar(255),
    nome_referencia varchar(255),
    notificar_estoque_whatsapp boolean,
    observacao varchar(255),
    orde_gourmet int4,
    icms_origem_entrada varchar(8),
    pBio_Opc numeric(5, 2),
    pCredSN varchar(255),
    pGLP_Opc numeric(5, 2),
    pGNi_Opc numeric(5, 2),
    pGNn_Opc numeric(5, 2),
    pMVAST varchar(255),
    pOrig numeric(5, 2),
    pRedAdRem_Opc numeric(5, 4),
    pagar_porcentagem boolean,
    pagar_valor boolean,
    perguntar_onde_imprimir_pdv_cozinha boolean,
    permitir_adicionais boolean,
    permitir_alterar_preco_abaixo_valor_minimo boolean,
    peso_bruto numeric(10, 5),
    peso_liquido numeric(10, 5),
    pis_entrada varchar(8),
    pis_saida varchar(8),
    poscontrole_id varchar(255),
    preco_anterior numeric(20, 5),
    preco_atacado numeric(20, 5),
    preco_custo numeric(10, 5),
    preco_fiscal numeric(10, 5),
    preco_fiscal_custo numeric(20, 5),
    preco_online numeric(20, 10),
    preco_online_promocacao numeric(20, 10),
    valor_unidade_quantidade_desconto numeric(10, 5),
    preco_venda numeric(20, 5) not null,
    preco_venda_2 numeric(20, 10),
    preco_venda_3 numeric(20, 10),
    preco_venda_credito numeric(10, 2),
    preco_venda_desconto numeric(10, 2),
    produto_com_situacao_tributaria boolean,
    produto_pesavel boolean,
    produto_veiculo boolean,
    profundidade numeric(20, 10),
    promocao_semana boolean,
    adicionais_gratis int4,
    quantidade_desconto numeric(10, 5),
    quantidade_gramas_ouro numeric(20, 5),
    quantidade_personalizada numeric(20, 5),
    scanntech_idpromocao int8,
    scanntech_promocao_ativa boolean,
    sinc_pedido_mobile boolean,
    solicitar_preco_na_tela boolean,
    solicitar_total_na_venda boolean,
    tara_embalagem numeric(10, 5),
    taxa_calculo_preco_venda numeric(20, 5),
    tipo_codigo varchar(255),
    tipo_item int4,
    tipo_item_efd varchar(255),
    tipo_produto varchar(255),
    tipo_promocao_zapi varchar(255),
    titulo_etiqueta_preco_avista varchar(255),
    titulo_etiqueta_preco_credito varchar(255),
    tributacao_amparo_legal varchar(255),
    ultima_compra_data timestamp,
    ultimo_compra_fornecedor varchar(255),
    unidade_compra varchar(255),
    unidade_tributaria varchar(255),
    unidade_venda varchar(255),
    unidade_origem_comb varchar(255),
    usado boolean,
    v_p_m_c numeric(20, 10),
    vPart_Opc numeric(5, 2),
    validar_valor_acrescimo_com_limite_categoria boolean,
    validar_valor_desconto_com_limite_categoria boolean,
    valor_minimo_venda numeric(10, 5),
    valor_porcentagem_venda numeric(10, 5),
    venda_online_url varchar(255),
    vender_online boolean,
    x_motivo_isencao_opc varchar(255),
    zapi_horario_validar_intervalo_dia boolean,
    zapi_horario_dia_fim int4,
    zapi_horario_dia_inicio int4,
    idproduto_familia int8,
    idproduto_grupo int8,
    idncm int8,
    idposto_tanque int8,
    idvenda_produto_adicional_grupo int8,
    idproduto_categoria int8,
    idproduto_departamento int8,
    idproduto_estoque int8,
    idproduto_localizacao int8,
    idproduto_marca int8,
    idproduto_promocao int8,
    idproduto_unidade int8,
    idproduto_sub_grupo int8,
    primary key (id)
);

create table produto_auditoria (
    id int8 not null,
    data_alteracao timestamp,
    data_criacao timestamp,
    descricao varchar(255),
    estado_auditoria varchar(255),
    primary key (id)
);

create table produto_auditoria_item (
    id int8 not null,
    quantidade numeric(19, 2),
    selecionado boolean,
    idproduto int8,
    idproduto_auditoria int8,
    primary key (id)
);

create table produto_categoria (
    id int8 not null,
    data_envio_venda_online timestamp,
    descricao varchar(255),
    estado varchar(255),
    exibir_adicionais boolean,
    exibir_no_pdv boolean,
    foto bytea,
    habilitar_preco_venda_com_taxa boolean,
    id_venda_online int4,
    imprimir_pedido_agrupado boolean,
    imprimir_pedido_agrupado_na_cozinha boolean,
    imprimir_pedido_agrupado_no_bar boolean,
    imprimir_pedido_agrupado_no_caixa boolean,
    imprimir_pedido_agrupado_no_delivery boolean,
    porcentagem_vendedor numeric(10, 3),
    poscontrole_id varchar(255),
    ordem_exibir_pdv int4,
    taxa_preco_venda numeric(10, 3),
    validade_taxa date,
    valor_maximo_acrescimo numeric(10, 3),
    valor_maximo_desconto numeric(10, 3),
    venda_online_url varchar(255),
    vender_online boolean,
    primary key (id)
);

create table produto_composicao (
    id int8 not null,
    quantidade numeric(10, 4) not null,
    idproduto int8,
    idproduto_composicao int8,
    primary key (id)
);

create table produto_departamento (
    id int8 not null,
    codigo varchar(255),
    nome varchar(255),
    primary key (id)
);

create table produto_estoque (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    estoque numeric(10, 2) not null,
    estoque_fiscal numeric(10, 3) not null,
    estoque_reservado numeric(10, 5) not null,
    estoque_maximo numeric(10, 2) not null,
    estoque_minimo numeric(10, 2) not null,
    primary key (id)
);

create table produto_estoque_grade (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    estoque numeric(10, 4) not null,
    estoque_fiscal numeric(10, 3) not null,
    estoque_maximo numeric(10, 2) not null,
    estoque_minimo numeric(10, 2) not null,
    idgrade_estoque int8,
    idproduto int8,
    primary key (id)
);

create table produto_familia (
    id int8 not null,
    data_alteracao timestamp,
    data_criacao timestamp,
    nome varchar(255),
    primary key (id)
);

create table produto_fornecedor (
    id int8 not null,
    data_cadastro timestamp,
    idfornecedor int8,
    idproduto int8,
    primary key (id)
);

create table produto_grupo (
    id int8 not null,
    data_alteracao timestamp,
    data_criacao timestamp,
    nome varchar(255),
    primary key (id)
);

create table produto_imposto (
    id int8 not null,
    cfop_venda varchar(4),
    cfop_bonificacao varchar(4),
    cfop_bonificacao_outra_uf varchar(4),
    cfop_compra varchar(4),
    cfop_compra_outra_uf varchar(4),
    cfop_conserto varchar(4),
    cfop_conserto_outra_uf varchar(4),
    cfop_devolucao varchar(4),
    cfop_devolucao_outra_uf varchar(4),
    cfop_venda_outra_uf varchar(4),
    cfop_saida varchar(4),
    cfop_saida_outra_uf varchar(4),
    cfop_troca varchar(4),
    cfop_troca_outra_uf varchar(4),
    descricao varchar(255),
    tipo_nf varchar(15),
    idcofins int8,
    idicms int8,
    idipi int8,
    idorigem_produto int8,
    idpis int8,
    primary key (id)
);

create table produto_informacao_extra_venda (
    id int8 not null,
    nome varchar(255),
    obrigatorio boolean,
    sequencia int4,
    idproduto int8,
    primary key (id)
);

create table produto_informacao_nutricional (
    id int8 not null,
    descricao varchar(255),
    idproduto int8,
    primary key (id)
);

create table produto_localizacao (
    id int8 not null,
    nome varchar(255),
    primary key (id)
);

create table produto_lote (
    id int8 not null,
    codigo_agregacao varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    fabricacao date,
    numero varchar(255),
    quantidade numeric(10, 2) not null,
    validade date,
    idproduto int8,
    primary key (id)
);

create table produto_marca (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    data_envio_venda_online timestamp,
    id_venda_online int4,
    nome varchar(255),
    venda_online_url varchar(255),
    vender_online boolean,
    primary key (id)
);

create table produto_movimentacao (
    id int8 not null,
    data_criacao timestamp,
    descricao varchar(255),
    preco_custo numeric(10, 3),
    preco_venda numeric(10, 3),
    quantidade_movimento numeric(10, 3),
    quantidade_anterior numeric(10, 3),
    quantidade_atual numeric(10, 3),
    tipo varchar(255),
    tipo_movimento varchar(255),
    idproduto int8,
    idusuario int8,
    primary key (id)
);

create table produto_produto_tabela_de_preco (
    id int8 not null,
    nome varchar(255),
    preco numeric(19, 2),
    idproduto int8,
    idtabela int8,
    primary key (id)
);

create table produto_promocao (
    id int8 not null,
    data_cadastro date,
    data_validade date,
    estado varchar(255),
    nome varchar(255),
    valor_desconto numeric(19, 2),
    primary key (id)
);

create table produto_sub_grupo (
    id int8 not null,
    data_alteracao timestamp,
    data_criacao timestamp,
    nome varchar(255),
    idgrupo int8,
    primary key (id)
);

create table produto_tabela_de_preco (
    id int8 not null,
    ativo boolean,
    data_alteracao timestamp,
    modo_porcentagem boolean,
    nome varchar(255),
    valor_porcentagem numeric(19, 2),
    primary key (id)
);

create table produto_tamanho (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    quantidade_representada numeric(10, 4) not null,
    valor numeric(10, 4) not null,
    idproduto int8,
    idtamanho int8,
    primary key (id)
);

create table produto_unidade (
    id int8 not null,
    data_cadastro timestamp,
    fator_entrada numeric(19, 2),
    fator_extra_saida numeric(19, 2),
    nome_entrada varchar(255),
    nome_extra_saida varchar(255),
    nome_saida varchar(255),
    usar_nome_extra_saida boolean,
    primary key (id)
);

create table produto_veiculo (
    id int8 not null,
    ano varchar(255),
    ativo boolean,
    chassi varchar(255),
    cor varchar(255),
    modelo varchar(255),
    nome varchar(255),
    placa varchar(255),
    quilometragem int8,
    renavam varchar(255),
    uf varchar(255),
    valor_compra numeric(19, 2),
    valor_venda numeric(19, 2),
    idcliente int8,
    idproduto int8,
    primary key (id)
);

create table produto_venda_produto_adicional (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    valor numeric(10, 4) not null,
    idvenda_produto_adicional int8,
    idproduto int8,
    primary key (id)
);

create table promocao_semana (
    id int8 not null,
    ativar_por_data boolean,
    ativar_por_dia boolean,
    ativo boolean,
    data_alteracao timestamp,
    data_cadastro timestamp,
    data_final timestamp,
    data_inicio timestamp,
    dia_da_semana_final int4,
    dia_da_semana_inicio int4,
    domingo boolean,
    hora_final int4,
    hora_inicial int4,
    nome varchar(255),
    nome_dia_semana_final varchar(255),
    nome_dia_semana_inicio varchar(255),
    quarta boolean,
    quinta boolean,
    sabado boolean,
    segunda boolean,
    sexta boolean,
    terca boolean,
    primary key (id)
);

create table promocao_semana_produto (
    id int8 not null,
    ativo boolean,
    valor numeric(19, 2),
    idproduto int8,
    idpromocao int8,
    idusuario int8,
    primary key (id)
);

create table reboque_veiculo_transportadora (
    id int8 not null,
    cap_kg varchar(255),
    cap_m3 varchar(255),
    placa varchar(255),
    rntc varchar(255),
    tara varchar(255),
    tipo_car varchar(255),
    tipo_rodo varchar(255),
    uf varchar(255),
    idveiculo int8,
    primary key (id)
);

create table recebimento_parcial (
    id int8 not null,
    data_recebimento timestamp,
    valor_recebido numeric(10, 2),
    idconta_receber int8,
    primary key (id)
);

create table recebimento_produto (
    id int8 not null,
    cfop varchar(255),
    chave_nota_fiscal varchar(255),
    data_recebimento timestamp,
    descricao varchar(255),
    endereco_xml_entrada varchar(255),
    estado_recebimento varchar(255),
    natureza_operacao varchar(255),
    nome_xml_entrada varchar(255),
    numero_nota_fiscal varchar(255),
    precificado boolean,
    recebimento_fiscal boolean,
    valor_acrescimos numeric(20, 5),
    valor_cofins numeric(10, 5),
    valor_desc numeric(10, 5),
    valor_desconto numeric(20, 5),
    valor_frete numeric(10, 5),
    valor_icms numeric(10, 5),
    valor_ipi numeric(10, 5),
    valor_outro numeric(10, 5),
    valor_pis numeric(10, 5),
    valor_seguro numeric(10, 5),
    valor_st numeric(10, 5),
    valor_total numeric(20, 5),
    xml_recebimento_fiscal varchar(255),
    idfornecedor int8,
    idusuario int8,
    primary key (id)
);

create table recebimento_produto_fornecedor (
    id int8 not null,
    codigo_cean_fornecedor varchar(255),
    codigo_fornecedor varchar(255),
    idfornecedor int8,
    idproduto int8,
    primary key (id)
);

create table recebimento_produto_item (
    id int8 not null,
    acrescimos numeric(20, 5),
    alterar_preco boolean,
    cean varchar(255),
    codigo_cest varchar(255),
    cfop varchar(255),
    codigo_fornecedor varchar(255),
    contabilizar_estoque boolean,
    descontos numeric(20, 5),
    descricao varchar(255),
    fator_conversao numeric(20, 5),
    faturado boolean,
    frete numeric(20, 5),
    grade boolean,
    imposto numeric(20, 5),
    lote boolean,
    ncm varchar(255),
    porcentagem_cofins numeric(20, 5),
    porcentagem_icms numeric(20, 5),
    porcentagem_icms_st numeric(20, 5),
    porcentagem_ipi numeric(20, 5),
    porcentagem_pis numeric(20, 5),
    precificado boolean,
    preco_custo_alteracao numeric(20, 5),
    preco_venda_alteracao numeric(20, 5),
    quantidade numeric(20, 5),
    unidade_recebimento varchar(255),
    valor_total numeric(20, 5),
    valor_unidade_entrada numeric(20, 5),
    idproduto int8,
    idrecebimento_produto int8,
    primary key (id)
);

create table recebimento_produto_item_grade (
    id int8 not null,
    quantidade numeric(19, 2),
    idgrade int8,
    iditem int8,
    primary key (id)
);

create table recebimento_produto_item_lote (
    id int8 not null,
    data_fabricacao date,
    data_validade date,
    numero_lote varchar(255),
    quantidade numeric(19, 2),
    iditem int8,
    primary key (id)
);

create table registro (
    id int8 not null,
    bloqueado boolean,
    chave varchar(255),
    data_instalacao timestamp,
    data_ultima_ativacao timestamp,
    estacao_trabalho varchar(255),
    estado int4,
    modo_restrito boolean,
    retorno_ativacao varchar(255),
    idusuario int8,
    primary key (id)
);

create table registro_de_contador_de_bombas (
    id int8 not null,
    aberto boolean,
    data_alteracao timestamp,
    data_cadastro timestamp,
    nome varchar(255),
    ponteiro_anterior_diesel numeric(10, 3),
    ponteiro_anterior_diesel_s10 numeric(10, 3),
    ponteiro_anterior_etanol numeric(10, 3),
    ponteiro_anterior_gasolina numeric(10, 3),
    ponteiro_anterior_gasolina_aditivada numeric(10, 3),
    ponteiro_atual_diesel numeric(10, 3),
    ponteiro_atual_diesel_s10 numeric(10, 3),
    ponteiro_atual_etanol numeric(10, 3),
    ponteiro_atual_gasolina numeric(10, 3),
    ponteiro_atual_gasolina_aditivada numeric(10, 3),
    totalizador_diesel numeric(10, 3),
    totalizador_diesel_s10 numeric(10, 3),
    totalizador_etanol numeric(10, 3),
    totalizador_gasolina numeric(10, 3),
    totalizador_gasolina_aditivada numeric(10, 3),
    valor_diesel numeric(10, 3),
    valor_diesel_s10 numeric(10, 3),
    valor_etanol numeric(10, 3),
    valor_gasolina numeric(10, 3),
    valor_gasolina_aditivada numeric(10, 3),
    valor_movimento_diesel numeric(10, 3),
    valor_movimento_diesel_s10 numeric(10, 3),
    valor_movimento_etanol numeric(10, 3),
    valor_movimento_gasolina numeric(10, 3),
    valor_movimento_gasolina_aditivada numeric(10, 3),
    primary key (id)
);

create table registro_de_entrega (
    id int8 not null,
    confirmado_recebimento boolean,
    contato_entrega varchar(255),
    contato_entrega_telefone varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    data_entrega timestamp,
    descricao varchar(255),
    idvenda varchar(255),
    informativo varchar(255),
    numero_nota varchar(255),
    observacao varchar(255),
    pedido varchar(255),
    pendente boolean,
    receber_na_entrega boolean,
    situacao varchar(255),
    valor numeric(20, 10),
    idcliente int8,
    idmotorista int8,
    idusuario int8,
    primary key (id)
);

create table relatorio_excel_sql (
    id int8 not null,
    data_alteracao timestamp,
    data_criacao timestamp,
    nome varchar(255),
    sql varchar(255),
    primary key (id)
);

create table relatorio_personalizado (
    id int8 not null,
    ativar_parametro boolean,
    ativo boolean,
    data_alteracao timestamp,
    data_cadastro timestamp,
    local_arquivo varchar(255),
    nome varchar(255),
    parametro_01 varchar(255),
    parametro_02 varchar(255),
    parametro_03 varchar(255),
    parametro_04 varchar(255),
    parametro_05 varchar(255),
    parametro_06 varchar(255),
    parametro_07 varchar(255),
    parametro_08 varchar(255),
    parametro_09 varchar(255),
    parametro_10 varchar(255),
    sql_relatorio varchar(255),
    tipo varchar(255),
    titulo_menu varchar(255),
    nome_parametro_01 varchar(255),
    nome_parametro_02 varchar(255),
    nome_parametro_03 varchar(255),
    nome_parametro_04 varchar(255),
    nome_parametro_05 varchar(255),
    nome_parametro_06 varchar(255),
    nome_parametro_07 varchar(255),
    nome_parametro_08 varchar(255),
    nome_parametro_09 varchar(255),
    nome_parametro_10 varchar(255),
    primary key (id)
);

create table requisicao (
    id int8 not null,
    data_criacao timestamp,
    descricao varchar(255),
    estado int4,
    valor_total numeric(10, 2),
    idcarteira int8,
    idusuario int8,
    primary key (id)
);

create table requisicao_produto (
    id int8 not null,
    quantidade numeric(19, 2),
    selecionado boolean,
    total numeric(19, 2),
    idproduto int8,
    idrequisicao int8,
    primary key (id)
);

create table revenda (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    descricao varchar(255),
    tipo varchar(255),
    idcliente int8,
    primary key (id)
);

create table sped_fiscal (
    id int8 not null,
    data_criacao timestamp,
    data_final timestamp,
    data_inicio timestamp,
    estrutura_arquivo varchar(255),
    local_arquivo varchar(255),
    nome varchar(255),
    nome_arquivo varchar(255),
    idempresa int8,
    idusuario int8,
    primary key (id)
);

create table tamanho (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    nome varchar(255),
    primary key (id)
);

create table tef_estacao_trabalho (
    id int8 not null,
    cnpj_loja varchar(255),
    cnpj_softhouse varchar(255),
    codigo_loja varchar(255),
    contador int8,
    endereco_sitef varchar(255),
    multiplos_cupom boolean,
    nome_estacao varchar(255),
    numero_terminal varchar(255),
    porta_pimpad varchar(255),
    idempresa int8,
    primary key (id)
);

create table tef_transacao (
    id int8 not null,
    cancelado boolean,
    card_bin varchar(255),
    card_first_six_digits varchar(255),
    card_last_four_digits varchar(255),
    cnpj_adiquirente varchar(255),
    codigo_autorizacao varchar(255),
    codigo_bandeira varchar(255),
    cupom varchar(255),
    data varchar(255),
    data_hora timestamp,
    idestacao int8,
    funcao varchar(255),
    hora varchar(255),
    impressao1_via varchar(255),
    impressao2_via varchar(255),
    mp_id_payment varchar(255),
    nsu varchar(255),
    nsu_host varchar(255),
    uuid varchar(255),
    valor numeric(19, 2),
    idvenda int8,
    primary key (id)
);

create table tipo_pagamento (
    id int8 not null,
    abrir_boleto_ao_finalizar boolean,
    abrir_gaveta boolean,
    aplicar_acrescimo_valor_superior_total boolean,
    aplicar_desconto_valor_inferior_total boolean,
    atalho_tecla varchar(255),
    atalho_tecla_nome varchar(255),
    ativar_atalho_tecla boolean,
    bandeira varchar(255),
    chamar_smart_tef boolean,
    cnpj_integrador varchar(255),
    cobrar_taxa_direto_no_total_da_venda boolean,
    cobrar_taxa_no_total_da_venda boolean,
    cobrar_taxa_valor boolean,
    codigo_funcao_tef varchar(255),
    comando_tef_menu_opcoes varchar(255),
    confirmar_pagamento boolean,
    criar_cobranca_integracao boolean,
    criar_registro_cheque boolean,
    descontar_despesas_financeira boolean,
    despesas_financeira float8,
    dias_fatura_unica int4,
    crediario_dias_primeiro_vencimento int4,
    dividir_em int4,
    enviar_boleto_por_email_automaticamente boolean,
    enviar_comando_tef_menu_opcoes boolean,
    exibir_pdv_gourmet boolean,
    exibir_por_valor_total boolean,
    gera_conta_receber boolean,
    gerar_boleto boolean,
    gerar_fatura_unica boolean,
    gerar_nfce_na_pre_venda boolean,
    gerar_nfce_no_pdv boolean,
    imprime_comprovante_assinatura boolean,
    imprimir_ticket_vale_troca boolean,
    incluir_no_efd_1601 boolean,
    informar_referencia boolean,
    intervalo_dias int4,
    nome varchar(255),
    ordem_exibir int4,
    pagamento_venda_devolucao boolean,
    pagar_conta boolean,
    parcelas int4,
    parcelas_despesas int4,
    permitir_valor_maior_que_total_da_venda boolean,
    pix_estatico boolean,
    poscontrole_tef_type varchar(255),
    receber_conta boolean,
    scanntech_idpagamento int8,
    smart_tef_enviar_orcamento boolean,
    solicitar_dados_cartao boolean,
    solicitar_senha_ao_selecionar boolean,
    tef_mp boolean,
    tef_sitef boolean,
    tef_imprimir_comprovante boolean,
    tipo_cobranca_integracao varchar(255),
    tipo_tef boolean,
    usar_credito_cliente boolean,
    usar_pontos_cliente boolean,
    valor_porcentagem_venda numeric(10, 5),
    valor_taxa_cobrar numeric(19, 2),
    valor_total_venda_exibir numeric(10, 5),
    venda_ativar_tef boolean,
    verifica_saldo_cliente boolean,
    idforma_pagamento int8,
    idmoeda int8,
    primary key (id)
);

create table transportadora (
    id int8 not null,
    bairro varchar(255),
    cep varchar(255),
    cnpj varchar(255),
    email varchar(255),
    endereco varchar(255),
    fone varchar(255),
    ie varchar(255),
    nome_fantasia varchar(255),
    numero varchar(255),
    razao_social varchar(255),
    tipo_pessoa varchar(255),
    idcidade int8,
    primary key (id)
);

create table unidade_produto_venda (
    id int8 not null,
    quantidade numeric(19, 2),
    unidade varchar(255),
    idproduto int8,
    primary key (id)
);

create table usuario (
    id int8 not null,
    ativo boolean,
    avatar varchar(255),
    codigo_autenticacao varchar(255),
    data_alteracao timestamp,
    data_cadastro timestamp,
    password varchar(255),
    permissao_mobile_reimpressao boolean,
    username varchar(255),
    usuario_ativo_acesso_mobile boolean,
    vendedor boolean,
    idfuncionario int8,
    idgrupo int8,
    primary key (id)
);

create table usuario_grupo (
    id int8 not null,
    boleto_alterar boolean,
    boleto_cancelar_baixar boolean,
    boleto_enviar_por_email boolean,
    boleto_filtrar boolean,
    boleto_gerar_remessa boolean,
    boleto_importar_retorno boolean,
    boleto_imprimir boolean,
    boleto_incluir boolean,
    boleto_processar_retorno boolean,
    boleto_remover boolean,
    boleto_totalizar boolean,
    boleto_visualizar boolean,
    bt_boleto boolean,
    bt_caixa boolean,
    bt_clientes boolean,
    bt_cobranca boolean,
    bt_cte boolean,
    bt_dashboard boolean,
    bt_etiqueta boolean,
    bt_grafico boolean,
    bt_mdfe boolean,
    bt_movimento_caixa boolean,
    bt_nfe_nfce boolean,
    bt_nfse boolean,
    bt_ordem_de_servico boolean,
    bt_pagar boolean,
    bt_pdv boolean,
    bt_pedido_compras boolean,
    bt_prevenda boolean,
    bt_produtos boolean,
    bt_receber boolean,
    bt_relatorios boolean,
    bt_vendas boolean,
    cadastro_produto_simplificado boolean,
    caixa_abrir_caixa boolean,
    caixa_abrir_gaveta boolean,
    caixa_abrir_suprimento_sangria_f12 boolean,
    caixa_cancelar_ultima_venda boolean,
    caixa_fechar_caixa boolean,
    caixa_gerar_vale_compra boolean,
    caixa_ocultar_valores boolean,
    caixa_realizar_sangria boolean,
    caixa_realizar_suprimento boolean,
    caixa_receber_conta_pdv boolean,
    caixa_remover_registros boolean,
    caixa_sair_do_pdv boolean,
    caixa_solicitar_liberacao_processos boolean,
    caixa_totalizar boolean,
    caixa_visualizar_caixa boolean,
    caixa_visualizar_contas_recebidas boolean,
    caixa_visualizar_registro_vendas boolean,
    caixa_visualizar_sem_total boolean,
    caixa_visualizar_todos boolean,
    cliente_alterar boolean,
    cliente_bloquear boolean,
    cliente_cadastrar boolean,
    cliente_creditar boolean,
    cliente_informar_valor_desconto_vendas boolean,
    cliente_negativar boolean,
    cliente_visualizar boolean,
    cobranca_alterar boolean,
    cobranca_cancelar_baixar boolean,
    cobranca_filtrar boolean,
    cobranca_imprimir boolean,
    cobranca_incluir boolean,
    cobranca_remover boolean,
    cobranca_totalizar boolean,
    cobranca_visualizar boolean,
    data_alteracao timestamp,
    data_criacao timestamp,
    financeiro_alterar_valor_conta_pendente boolean,
    financeiro_alterar_vencimento_conta_pendente boolean,
    financeiro_aplicar_desconto_receber boolean,
    financeiro_cancelar boolean,
    financeiro_consultar boolean,
    financeiro_desfazer_cancelamento_de_conta_receber boolean,
    financeiro_estornar_recebimento boolean,
    financeiro_incluir boolean,
    financeiro_pagar boolean,
    financeiro_receber boolean,
    financeiro_remover boolean,
    fiscal_alterar boolean,
    fiscal_cancelar boolean,
    fiscal_corrigir boolean,
    fiscal_emitir_cte boolean,
    fiscal_emitir_mdfe boolean,
    fiscal_emitir_nfce boolean,
    fiscal_emitir_nfe boolean,
    fiscal_emitir_nfse boolean,
    fiscal_excluir boolean,
    fiscal_gerar_nfe_nfce_orcamento boolean,
    fiscal_gerar_sintegra boolean,
    fiscal_gerar_sped boolean,
    fiscal_imprimir boolean,
    fiscal_visualizar_total_emitido_dia_nfe_nfce boolean,
    liberar_acesso_janelas boolean,
    liberar_operacao_cadastro boolean,
    liberar_operacao_cancelamento boolean,
    liberar_operacao_desconto boolean,
    liberar_operacao_editar_orcamento boolean,
    liberar_operacao_tipo_pagamento boolean,
    liberar_todas_operacao boolean,
    menu_acougue boolean,
    menu_administracao boolean,
    menu_arquivo boolean,
    menu_balanca boolean,
    menu_cadastros boolean,
    menu_configuracoes boolean,
    menu_de_acesso_rapido_expandido boolean,
    menu_estoque boolean,
    menu_financeiro boolean,
    menu_fiscal boolean,
    menu_grafico boolean,
    menu_importacao_dados boolean,
    menu_ordem_servico boolean,
    menu_relatorio boolean,
    menu_vendas boolean,
    nome varchar(255),
    notificar_conta_pagar_vencida boolean,
    notificar_dias_sem_nfe boolean,
    notificar_dias_sem_venda boolean,
    notificar_estoque_negativo boolean,
    notificar_estoque_zerado boolean,
    notificar_conta_receber_vencida boolean,
    ordem_servico_alterar boolean,
    ordem_servico_cancelar boolean,
    ordem_servico_enviar_por_email boolean,
    ordem_servico_excluir boolean,
    ordem_servico_faturar boolean,
    ordem_servico_finalizar boolean,
    ordem_servico_imprimir boolean,
    ordem_servico_imprimir_com_custo boolean,
    ordem_servico_incluir boolean,
    ordem_servico_visualizar boolean,
    produto_alterar boolean,
    produto_cadastrar boolean,
    produto_excluir boolean,
    produto_precificar boolean,
    produto_visualizar boolean,
    telas_atualizar_precos boolean,
    telas_cliente boolean,
    telas_consulta_de_vendas boolean,
    telas_consultar_estoque boolean,
    telas_contas_receber boolean,
    telas_dashboard_dialog boolean,
    telas_empresa boolean,
    telas_grupos_usuarios boolean,
    telas_imprimir_etiqueta boolean,
    telas_movimento_produto boolean,
    telas_pagamentos boolean,
    telas_produto boolean,
    telas_receber_produto boolean,
    telas_requisitar_produto boolean,
    telas_usuarios boolean,
    venda_acessar_pdv boolean,
    venda_acessar_prevenda boolean,
    venda_adicionar_item_pedido boolean,
    venda_alterar boolean,
    venda_alterar_descricao boolean,
    venda_alterar_orcamento boolean,
    venda_alterar_preco boolean,
    venda_alterar_preco_item_lancamento boolean,
    venda_alterar_tipo_pagamento_venda_finalizada boolean,
    venda_alterar_valor_total boolean,
    venda_alterar_venda_finalizada boolean,
    venda_alterar_venda_para_mobile boolean,
    venda_alterar_vendedor_venda_finalizada boolean,
    venda_cancelar boolean,
    venda_clonar_venda boolean,
    venda_exibir_menu_pre_venda boolean,
    venda_exibir_totalizadores boolean,
    venda_fechar_venda_prevenda boolean,
    venda_finalizar_comodato boolean,
    venda_finalizar_orcamento boolean,
    venda_finalizar_proposta boolean,
    venda_imprimir_orcamento_preco_custo boolean,
    venda_lancar_material_uso_consumo boolean,
    venda_liberar_desconto boolean,
    venda_liberar_edicao_pedido boolean,
    venda_liberar_pagamento boolean,
    venda_marcar_como_fechada boolean,
    venda_orcamento boolean,
    venda_pdv_balanceiro boolean,
    venda_pdv_balanceiro_comanda_antes boolean,
    venda_proposta boolean,
    venda_reimprimir_venda_na_prevenda boolean,
    venda_remover_item_pedido boolean,
    venda_remover_item_venda boolean,
    venda_remover_pagamento boolean,
    venda_remover_pagamento_orcamento boolean,
    venda_remover_pagamento_venda boolean,
    venda_remover_venda_mesa_aberta boolean,
    venda_restaurar_venda boolean,
    venda_vender boolean,
    venda_visualizar_comodato boolean,
    venda_visualizar_custo boolean,
    venda_visualizar_lucro boolean,
    venda_visualizar_orcamento_todos boolean,
    venda_visualizar_preco_custo boolean,
    venda_visualizar_registros_venda boolean,
    visualizar_barra_de_botoes boolean,
    visualizar_barra_de_menus boolean,
    visualizar_dashboard boolean,
    visualizar_estoque_produtos boolean,
    visualizar_menu_acesso_rapido boolean,
    idempresa int8,
    primary key (id)
);

create table usuario_grupo_usuario_mobile (
    idusuario int8 not null,
    idgrupo_usuario_mobile int8 not null
);

create table veiculo_transportadora (
    id int8 not null,
    cap_kg varchar(255),
    cap_m3 varchar(255),
    placa varchar(255),
    renavan varchar(255),
    rntc varchar(255),
    tara varchar(255),
    tipo_car varchar(255),
    tipo_rodo varchar(255),
    uf varchar(255),
    idtransportadora int8,
    primary key (id)
);

create table venda (
    id int8 not null,
    alterado_vendedor boolean,
    campo1 varchar(255),
    campo2 varchar(255),
    campo3 varchar(255),
    campo4 varchar(255),
    campo5 varchar(255),
    celular_cliente varchar(255),
    cidade_cliente varchar(255),
    codigo_cliente varchar(255),
    codigo_cidade_cliente varchar(255),
    cpf_cnpj_cliente varchar(255),
    email_cliente varchar(255),
    endereco_bairro_cliente varchar(255),
    endereco_cep_cliente varchar(255),
    endereco_numero_cliente varchar(255),
    endereco_rua_cliente varchar(255),
    estado_uf_cliente varchar(255),
    nome_cliente varchar(255),
    placa_veiculo_cliente varchar(255),
    rg_ie_cliente varchar(255),
    telefone_cliente varchar(255),
    venda_cobrado_couvert boolean,
    venda_cobrado_entrega boolean,
    comissao numeric(20, 10),
    data_agendamento date,
    data_alteracao_vendedor timestamp,
    data_venda_online timestamp,
    data_fechamento timestamp,
    data_hora_conferencia_item timestamp,
    data_vencimento_primeiro_boleto date,
    data_fatura_unica date,
    delivery_impresso boolean,
    descricao varchar(255),
    destacar_icms_st boolean,
    dt_venda timestamp,
    editar_orcamento boolean,
    entrega_imediata boolean,
    enviado_para_fechamento boolean,
    erro_envio_scanntech boolean,
    estado_venda varchar(20),
    exibir_informacao_adicionais boolean,
    fechada_venda_comanda boolean,
    frete_por_conta varchar(100),
    gerada_nfce_nfe boolean,
    gerado_boleto boolean,
    gerado_fatura_unica boolean,
    hash_liberacao varchar(255),
    hora_agendamento time,
    id_estacao_tef int8,
    id_venda_online int4,
    identificador varchar(255),
    identificador_cobranca varchar(255),
    idvendedor int8,
    importada_smart_pos boolean,
    imprimir_no_delivery_na_cozinha boolean,
    informacao_adicionais varchar(255),
    informar_data_entrada_saida_nfe boolean,
    informar_tributos_ibpt boolean,
    informar_volume boolean,
    json_envio_cancelamento_scanntech varchar(255),
    liberado_operacao boolean,
    liberar_adicionar_item boolean,
    liberar_remover_item_item boolean,
    local_venda varchar(255),
    mesa varchar(50),
    modo_deliver boolean,
    nome_usuario_alteracao_vendedor varchar(255),
    nome_vendedor varchar(255),
    notificado_cancelada_whatsapp boolean,
    notificado_fechada_whatsapp boolean,
    notificado_orcamento_whatsapp boolean,
    tef_numero_cupom varchar(255),
    numero_delivery int4,
    numero_os_check_app varchar(255),
    observacao varchar(255),
    observacao_taxa_garcom varchar(255),
    ordem_de_servico boolean,
    originada_de_orcamento boolean,
    os_acessorios varchar(255),
    os_cliente varchar(255),
    os_cliente_contato varchar(255),
    os_cliente_telefone varchar(255),
    os_data_aprovado date,
    os_data_finalizado date,
    os_defeito varchar(255),
    os_equipamento varchar(255),
    os_estado varchar(255),
    os_marca varchar(255),
    os_modelo varchar(255),
    os_nome_tecnico varchar(255),
    os_numero int4,
    os_observacao varchar(255),
    os_placa_serie varchar(255),
    os_solucao varchar(255),
    pagamento_antecipado boolean,
    pagamento_smart_tef boolean,
    pagamento_smart_tef_criado boolean,
    pago_taxa_garcom boolean,
    pedido_mobile_convertido boolean,
    pedido_mobile_id_pedido int4,
    pedido_mobile_numero_pedido int4,
    pedido_mobile_versao_pedido int4,
    peso_bruto numeric(10, 5),
    peso_liquido numeric(10, 5),
    pode_editar_orcamento boolean,
    pontos_cliente_venda int4,
    poscontrole_convertido boolean,
    poscontrole_numero_pedido varchar(255),
    quantidade_gerada_nfce_nfe int4,
    quantidade_moedas numeric(10, 5),
    registrado_conta_receber boolean,
    scanntech_erro_reenvio boolean,
    json_envio_scanntech varchar(255),
    scanntech_erro_400 boolean,
    scanntech_promocao boolean,
    scanntech_promocao_bin_cartao_promocao varchar(255),
    scanntech_promocao_desconto numeric(20, 10),
    scanntech_promocao_sincronizado boolean,
    scanntech_promocao_sincronizado_cancelada boolean,
    scanntech_promocao_tipo_pag_credito boolean,
    senha_editar_orcamento int4,
    senha_pedido int4,
    smart_tef_identificador varchar(255),
    smart_tef_json_envio varchar(255),
    venda_taxa_couvert_descricao varchar(255),
    venda_taxa_couvert_valor numeric(10, 5),
    venda_taxa_entrega_descricao varchar(255),
    venda_taxa_entrega_valor numeric(10, 5),
    tef_confirmado_operacao boolean,
    tipo_venda varchar(20),
    total_produtos numeric(20, 4),
    total_servicos numeric(20, 4),
    total_valor_pagamento_garcom numeric(10, 5),
    troco_venda numeric(10, 5),
    ultima_nfce_emitida int4,
    vBCST varchar(255),
    vNF varchar(255),
    vST varchar(255),
    valor_acrescimento numeric(20, 5),
    valor_avista numeric(20, 2),
    valor_calculo_icms numeric(20, 10),
    valor_comissao numeric(20, 10),
    valor_credito numeric(20, 2),
    valor_credito_cliente numeric(20, 5),
    valor_desconto numeric(20, 5),
    total_dinheiro_recebido numeric(10, 5),
    valor_do_icms numeric(20, 10),
    valor_liquido numeric(20, 3),
    valor_pagamento_garcom numeric(20, 10),
    valor_recebido numeric(10, 5),
    valor_total numeric(20, 5),
    valor_total_custo numeric(20, 5),
    valor_total_frete numeric(10, 5),
    valor_total_processado numeric(20, 10),
    valor_total_taxa_pagamento numeric(10, 5),
    venda_agendada boolean,
    venda_entrada boolean,
    venda_externa boolean,
    venda_externa_confirmada boolean,
    venda_externa_finalizada boolean,
    comissionamento_produto numeric(10, 2),
    comissionamento_servico numeric(10, 2),
    fechamento_custo_produto numeric(20, 2),
    fechamento_custo_servico numeric(20, 2),
    data_fechamento_faturamento timestamp,
    fechamento_despesa_produto numeric(20, 2),
    fechamento_despesa_servico numeric(20, 2),
    faturada_comissao boolean,
    fechamento_faturamento boolean,
    fechamento_margem_despesa numeric(20, 2),
    fechamento_nome_consultor varchar(255),
    fechamento_percentual_comissionado numeric(20, 2),
    fechamento_porcentagem_produto numeric(20, 2),
    fechamento_percentual_saldo numeric(20, 2),
    fechamento_porcentagem_servico numeric(20, 2),
    fechamento_produtos numeric(20, 2),
    fechamento_produtos_liq numeric(20, 2),
    fechamento_saldo numeric(20, 2),
    fechamento_servicos numeric(20, 2),
    fechamento_servicos_liq numeric(20, 2),
    fechamento_taxa_operacional_fechamento numeric(10, 2),
    fechamento_total_despesa numeric(20, 2),
    fechamento_total_fechamento numeric(20, 2),
    valor_fechamento numeric(20, 2),
    valor_comissionado_produto numeric(10, 2),
    valor_comissionado_servico numeric(10, 2),
    valor_total_comissionado numeric(20, 2),
    venda_online boolean,
    venda_online_url varchar(255),
    venda_taxa_couvert_quantidade int4,
    verificado_itens_entrega boolean,
    idcaixa int8,
    idcliente int8,
    idcidade_banco_cliente int8,
    idvenda_entregador int8,
    idmesa int8,
    idordem_servico int8,
    idtransportadora int8,
    idusuario int8,
    idusuario_verificacao_item_entrega int8,
    idconsultor int8,
    primary key (id)
);

create table venda_caixa_andamento (
    id int8 not null,
    codigo varchar(255),
    data_cadastro timestamp,
    estacao varchar(255),
    quantidade numeric(10, 2),
    sequencia int4,
    primary key (id)
);

create table venda_devolucao (
    id int8 not null,
    data timestamp,
    data_resgate timestamp,
    estado varchar(255),
    observacao varchar(255),
    valor numeric(20, 10),
    valor_resgatado numeric(20, 10),
    idempresa int8,
    idusuario int8,
    idvenda int8,
    primary key (id)
);

create table venda_entregador (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro date,
    nome varchar(255),
    telefone varchar(255),
    veiculo varchar(255),
    primary key (id)
);

create table venda_justificativa_cancelamento (
    id int8 not null,
    data_cadastro timestamp,
    descricao varchar(255),
    idvenda int8,
    primary key (id)
);

create table venda_material_uso_consumo (
    id int8 not null,
    descricao varchar(255),
    quantidade numeric(19, 2),
    idproduto int8,
    idvenda int8,
    primary key (id)
);

create table venda_pagamento (
    id int4 not null,
    card_bin varchar(255),
    card_first_six_digits varchar(255),
    card_last_four_digits varchar(255),
    cartao_codigo_autorizacao varchar(255),
    codigo_autorizacao_cartao varchar(255),
    codigo_nsu_cartao varchar(255),
    data_transacao_tef timestamp,
    id_estacao_tef int8,
    idtef_transacao int8,
    impressao_1_via varchar(255),
    impressao_2_via varchar(255),
    incluido_no_orcamento boolean,
    mp_id_payment varchar(255),
    mp_uuid_payment varchar(255),
    numero_cupom_tef varchar(255),
    originado_de_pagamento_parcial boolean,
    pagamento_tef boolean,
    referencia varchar(255),
    scanntech_idpagamento int8,
    smart_tef boolean,
    tef_bandeira varchar(255),
    tef_cancelado boolean,
    tef_cnpj_adiquirente varchar(255),
    tef_codigo_autorizacao_cancelamento varchar(255),
    tef_comprovante_cancelamento_1 varchar(255),
    tef_comprovante_cancelamento_2 varchar(255),
    tef_confirmado_operacao boolean,
    tef_data varchar(255),
    tef_funcao int4,
    tef_hora varchar(255),
    tef_nsu_cancelamento varchar(255),
    tef_nsu_host varchar(255),
    tef_nsu_host_cancelamento varchar(255),
    valor_troco numeric(10, 2),
    valor numeric(10, 5),
    valor_moeda numeric(10, 2),
    valor_pago_integral numeric(10, 2),
    valor_porcentagem_venda numeric(10, 5),
    valor_taxa numeric(10, 5),
    idtipo_pagamento int8,
    idvenda int8,
    primary key (id)
);

create table venda_pagamento_parcial_mesa (
    id int8 not null,
    card_bin varchar(255),
    card_first_six_digits varchar(255),
    card_last_four_digits varchar(255),
    cartao_codigo_autorizacao varchar(255),
    codigo_autorizacao_cartao varchar(255),
    codigo_nsu_cartao varchar(255),
    data_pagamento timestamp,
    data_transacao_tef timestamp,
    id_estacao_tef int8,
    idtef_transacao int8,
    impressao_1_via varchar(255),
    impressao_2_via varchar(255),
    mp_id_payment varchar(255),
    mp_uuid_payment varchar(255),
    numero_cupom_tef varchar(255),
    observacao varchar(255),
    pagamento_tef boolean,
    pagamento_smart_tef boolean,
    pagamento_smart_tef_criado boolean,
    referencia varchar(255),
    smart_tef boolean,
    smart_tef_identificador varchar(255),
    smart_tef_json_envio varchar(255),
    tef_bandeira varchar(255),
    tef_cancelado boolean,
    tef_cnpj_adiquirente varchar(255),
    tef_codigo_autorizacao_cancelamento varchar(255),
    tef_comprovante_cancelamento_1 varchar(255),
    tef_comprovante_cancelamento_2 varchar(255),
    tef_confirmado_operacao boolean,
    tef_data varchar(255),
    tef_funcao varchar(255),
    tef_hora varchar(255),
    tef_nsu_cancelamento varchar(255),
    tef_nsu_host varchar(255),
    tef_nsu_host_cancelamento varchar(255),
    valor numeric(10, 5),
    idtipo_pagamento int8,
    idvenda int8,
    primary key (id)
);

create table venda_pagamento_produto_mesa (
    id int8 not null,
    observacao varchar(255),
    total numeric(19, 2),
    idtipo_pagamento int8,
    idvenda int8,
    primary key (id)
);

create table venda_pagamento_produto_mesa_item (
    id int8 not null,
    quantidade numeric(19, 2),
    total numeric(19, 2),
    valor_total numeric(19, 2),
    idpagamento_mesa int8,
    idproduto int8,
    primary key (id)
);

create table venda_produto (
    id int8 not null,
    alicota_cofins_saida numeric(10, 5),
    cst_alicota_dif numeric(10, 5),
    cst_alicota_fcb numeric(10, 5),
    alicota_icms_saida numeric(10, 5),
    alicota_ipi_saida numeric(10, 5),
    alicota_pis_saida numeric(10, 5),
    altura numeric(20, 10),
    baixado_estoque boolean,
    bonificacao boolean,
    cancelado boolean,
    cfop varchar(255),
    cnh_cliente int8,
    comb_encerrante_bico varchar(255),
    comb_encerrante_bomba varchar(255),
    comb_encerrante_tanque varchar(255),
    comb_encerrante_valor_encerrante_anterior numeric(20, 10),
    comb_encerrante_valor_encerrante_atual numeric(20, 10),
    comissionado boolean,
    data_hora_lancamento timestamp,
    data_venda timestamp,
    descricao varchar(255),
    destacar_icms_st boolean,
    exibir_grupo_comb_nfe boolean,
    gerar_comodato_da_venda boolean,
    grade boolean,
    idveiculo_vendido int8,
    impresso_pedido boolean,
    largura numeric(20, 10),
    lote boolean,
    modBCST varchar(255),
    numero_pedido int4,
    observacao varchar(255),
    pICMSST varchar(255),
    pMVAST varchar(255),
    pRedBCST varchar(255),
    valor_pagamento_garcom numeric(20, 10),
    peso_bruto numeric(10, 5),
    peso_liquido numeric(10, 5),
    porcentagem_vendedor numeric(20, 10),
    preco_custo_produto numeric(20, 10),
    preco_unidade numeric(10, 5),
    quantidade numeric(10, 5),
    quantidade_devolvida numeric(20, 10),
    quantidade_devolvido numeric(10, 5),
    quantidade_moedas numeric(10, 5),
    quantidade_pedido numeric(10, 5),
    quantidade_unidade_vendida numeric(10, 5),
    scanntech_promocao_desconto numeric(20, 10),
    sequencia_cupom int4,
    unidade_vendida varchar(255),
    vBCST varchar(255),
    vICMSST varchar(255),
    valor_acrescimo numeric(10, 5),
    valor_cofins_saida numeric(10, 5),
    valor_desconto numeric(10, 5),
    valor_frete numeric(10, 5),
    valor_icms numeric(10, 5),
    valor_ipi numeric(10, 5),
    valor_pis_saida numeric(10, 5),
    valor_porcentagem_paga_operador numeric(10, 5),
    valor_porcentagem_venda numeric(10, 5),
    valor_total numeric(10, 5),
    valor_total_processado numeric(20, 10),
    valor_unidade_processado numeric(20, 10),
    veiculo_cliente int8,
    vencimento_comodato date,
    verificado_item_entrega boolean,
    idoperador int8,
    idproduto int8,
    idvenda int8,
    primary key (id)
);

create table venda_produto_adicional (
    id int8 not null,
    cobrado boolean,
    nome varchar(255),
    sabor_pizza boolean,
    valor numeric(19, 2),
    idproduto_adicional_grupo int8,
    idvenda int8,
    primary key (id)
);

create table venda_produto_adicional_grupo (
    id int8 not null,
    data_criacao timestamp,
    nome varchar(255),
    primary key (id)
);

create table venda_produto_comodato (
    id int8 not null,
    estado boolean,
    idvenda int8,
    primary key (id)
);

create table venda_produto_composicao (
    id int8 not null,
    quantidade numeric(19, 2),
    selecionado boolean,
    idproduto int8,
    idvenda_produto int8,
    primary key (id)
);

create table venda_produto_informacao_extra_venda (
    id int8 not null,
    valor varchar(255),
    idproduto_informacao_extra int8,
    idvenda_produto int8,
    primary key (id)
);

create table venda_produto_lote (
    id int8 not null,
    data_alteracao timestamp,
    data_cadastro timestamp,
    quantidade numeric(10, 5),
    idproduto_lote int8,
    idvenda_produto int8,
    primary key (id)
);

create table venda_produto_produto_estoque_grade (
    id int8 not null,
    quantidade numeric(10, 5),
    idproduto_estoque_grade int8,
    idvenda_produto int8,
    primary key (id)
);

create table venda_produto_removido (
    id int8 not null,
    caixa int8,
    data timestamp,
    descricao varchar(255),
    mesa int8,
    quantidade numeric(19, 2),
    usuario varchar(255),
    venda int8,
    primary key (id)
);

create table venda_produto_venda_produto_adicional (
    id int8 not null,
    valor numeric(19, 2),
    idvenda_produto int8,
    idvenda_produto_adicional int8,
    primary key (id)
);

create table venda_volume (
    id int8 not null,
    data_alteracao timestamp,
    data_criacao timestamp,
    especie varchar(255),
    marca varchar(255),
    numero varchar(255),
    peso_bruto numeric,
    peso_liquido numeric,
    quantidade numeric,
    idusuario int8,
    idvenda int8,
    primary key (id)
);

create table venda_volume_lacre (
    id int8 not null,
    data_alteracao timestamp,
    data_criacao timestamp,
    lacre varchar(255),
    idvenda_volume int8,
    primary key (id)
);

create table vendedor (
    id int8 not null,
    comissao numeric(19, 2),
    nome varchar(255),
    primary key (id)
);

alter table produto 
    add constraint UK_a32tv48ww0lvru07p7se4c15o unique (codigo);

alter table agente_venda 
    add constraint FKfku2vjafvxnwkp06p1em8rfht 
    foreign key (idempresa) 
    references empresa;

alter table armazem_nota_fiscal_eletronica 
    add constraint FKl7cy7xomr6v6oy12mntoytli8 
    foreign key (idnota_fiscal) 
    references nota_fiscal;

alter table assinatura_cliente 
    add constraint FK7dsmdbinjnvuce81mdnow7225 
    foreign key (idcliente) 
    references cliente;

alter table autorizado_download_fiscal 
    add constraint FKivb6ed3fulumv57je0br1qw7i 
    foreign key (idempresa) 
    references empresa;

alter table balanco_estoque_item 
    add constraint FKbx5r9vcbyddkwdou4xe8hxd81 
    foreign key (idbalanco_estoque) 
    references balanco_estoque;

alter table balanco_estoque_item 
    add constraint FKpxwdfopb4g6g694bm4cs5wyhh 
    foreign key (idproduto) 
    references produto;

alter table balanco_estoque_item 
    add constraint FK79g67xlkjrq6squqcuvkj5p1y 
    foreign key (idusuario) 
    references usuario;

alter table boleto_ac_br_retorno 
    add constraint FKgrqj5kuw5pnmeuusfscd5yvie 
    foreign key (idempresa) 
    references empresa;

alter table boleto_acbr 
    add constraint FK2qe5mki90vldl29kvl1r1d06k 
    foreign key (idempresa) 
    references empresa;

alter table boleto_acbr_titulo 
    add constraint FK81s1r8klswl7172jnftj6tybf 
    foreign key (idconta_receber) 
    references conta_receber;

alter table boleto_acbr_titulo 
    add constraint FKp60vvw4kgfg2an9te077uggqp 
    foreign key (idempresa) 
    references empresa;

alter table boleto_acbr_titulo 
    add constraint FKrbbpmwsj40qjthhv6vy591n9h 
    foreign key (idvenda) 
    references venda;

alter table caixa 
    add constraint FKqbyalsmq2gftlwoixkujrfbbb 
    foreign key (idusuario) 
    references usuario;

alter table caixa_conta_receber 
    add constraint FKkmsgw4xkwsp1kjxy94iryi07d 
    foreign key (idcaixa) 
    references caixa;

alter table caixa_conta_receber 
    add constraint FKpt6eh9y8dy7yi6itw3d4nbwut 
    foreign key (idtipo_pagamento) 
    references tipo_pagamento;

alter table caixa_conta_receber_conta_receber 
    add constraint FKiig16xou3h42vqrwcpbybguhm 
    foreign key (idcaixa_conta_receber) 
    references caixa_conta_receber;

alter table caixa_conta_receber_conta_receber 
    add constraint FKr7ecc5jbtcw1prlbqi4pnqj66 
    foreign key (idconta_receber) 
    references conta_receber;

alter table caixa_email 
    add constraint FKrocrw6yjle3vwn3qv7e55u7pl 
    foreign key (idempresa) 
    references empresa;

alter table caixa_fechamento_cego 
    add constraint FKr9l0hvinxd6xtenw8kj028i56 
    foreign key (idcaixa) 
    references caixa;

alter table caixa_fechamento_cego 
    add constraint FK3lc2sogghelgt76hva2axtv29 
    foreign key (idtipo_pagamento) 
    references tipo_pagamento;

alter table caixa_fechamento_cego 
    add constraint FK80itfc88bqgqjuh2vludsy66h 
    foreign key (idusuario) 
    references usuario;

alter table caixa_sangria 
    add constraint FKbok0xhsdtctm5jeqgjhgv36kc 
    foreign key (idcaixa) 
    references caixa;

alter table caixa_sangria 
    add constraint FK18f83n2v8mlupcwlq6l1noy7c 
    foreign key (idobjeto_custo) 
    references objeto_custo;

alter table caixa_sangria_conta_pagar 
    add constraint FKmvdl947xjdvv95djfxkbwan3n 
    foreign key (idcaixa_sangria) 
    references caixa_sangria;

alter table caixa_sangria_conta_pagar 
    add constraint FKrvm43chc6h82o98t7ltcnouag 
    foreign key (idconta_pagar) 
    references conta_pagar;

alter table caixa_suprimento 
    add constraint FKnrf3ewi507xbbyy7rltlwpo7h 
    foreign key (idcaixa) 
    references caixa;

alter table caixa_suprimento_conta_receber 
    add constraint FKjjx5dtax16i1p23c1qhvmq74 
    foreign key (idcaixa_suprimento) 
    references caixa_suprimento;

alter table caixa_suprimento_conta_receber 
    add constraint FKd5vd61i5v2bd292vbeeh6tpxw 
    foreign key (idconta_receber) 
    references conta_receber;

alter table carga_pedido_mobile 
    add constraint FK3oah0afx2y6d0aac58o9d7q8k 
    foreign key (idcliente) 
    references cliente;

alter table carga_pedido_mobile 
    add constraint FK6og8n6f0a01se1xinmkiurio7 
    foreign key (idproduto) 
    references produto;

alter table carga_poscontrole 
    add constraint FK2al11g5r4n4ks48pf5u7kmxbx 
    foreign key (grupo_produto) 
    references produto_categoria;

alter table carga_poscontrole 
    add constraint FKq0oscw0hj6jpnadj59wk40elm 
    foreign key (codigo_produto) 
    references produto;

alter table carteira 
    add constraint FK5md5wi4xxlyhpnvtm9so84aoo 
    foreign key (idbanco) 
    references banco;

alter table cheque 
    add constraint FKbkj71chsihqqt90i0o8n10m7v 
    foreign key (idbanco) 
    references banco;

alter table cheque 
    add constraint FKk7ghxlw9dmxoqfc537w13ntbs 
    foreign key (idconta_pagar) 
    references conta_pagar;

alter table cheque 
    add constraint FK8wixnd0gtbulynouu0x2xxo7m 
    foreign key (idconta_receber) 
    references conta_receber;

alter table cheque 
    add constraint FKslk1yp7jqc89ymm156rry9lqf 
    foreign key (idtipo_pagamento) 
    references tipo_pagamento;

alter table cheque 
    add constraint FK3wjdsu070t5b75joa9929j1mq 
    foreign key (idusuario) 
    references usuario;

alter table cheque 
    add constraint FKds5nc3bhbyd79pbjo5o7b3w37 
    foreign key (idvenda) 
    references venda;

alter table cidade 
    add constraint FKroyptlyuv6j0if22h77gd4ww 
    foreign key (idestado) 
    references estado;

alter table cliente 
    add constraint FKpdufyq7w3ai1a8rns3ux06el6 
    foreign key (idcidade) 
    references cidade;

alter table cliente 
    add constraint FKdpedya9x57duu086g0gmotjsc 
    foreign key (idcliente_grupo) 
    references cliente_grupo;

alter table cliente 
    add constraint FKrmsfaijqnfuwoaiybe4wyy4tu 
    foreign key (idtabela_de_preco) 
    references produto_tabela_de_preco;

alter table cliente 
    add constraint FKa77g39xp7phfhb93x8qt79d1s 
    foreign key (idtipo_pagamento) 
    references tipo_pagamento;

alter table cliente 
    add constraint FK3ep1rdyi7r59gyka19yd092t6 
    foreign key (idvendedor) 
    references usuario;

alter table cliente_cnh 
    add constraint FKjca9jt51swnclajmkuee0sp31 
    foreign key (idcliente) 
    references cliente;

alter table cliente_contrato 
    add constraint FK1ligtffgurbqrxvmwltgin8yf 
    foreign key (idcliente_contratante) 
    references cliente;

alter table cliente_contrato 
    add constraint FK812fbtm2podtaajjlowdhqqu1 
    foreign key (idempresa) 
    references empresa;

alter table cliente_contrato 
    add constraint FK6ikcujg46p84c7frqs0gmtgsf 
    foreign key (idrevenda) 
    references revenda;

alter table cliente_veiculo 
    add constraint FKoyejbc4e4rgg6vfgb47dpn9fs 
    foreign key (idcliente) 
    references cliente;

alter table cobranca 
    add constraint FK9826la5v2n7wwedmoea6ktgql 
    foreign key (idconta_bancaria) 
    references conta_bancaria;

alter table cobranca 
    add constraint FK3v9esmpqh1cfv3u1l076uhibx 
    foreign key (idconta_receber) 
    references conta_receber;

alter table cobranca 
    add constraint FKhuo15eabrsk33xrh9ieh675n1 
    foreign key (idcontrato) 
    references cliente_contrato;

alter table cobranca_integracao 
    add constraint FKnwmv7cygy21x1ftm0mu45kipy 
    foreign key (idcliente) 
    references cliente;

alter table cobranca_integracao 
    add constraint FK45h5mwls28t2f2bakkgsi2cw 
    foreign key (idconta_receber) 
    references conta_receber;

alter table cobranca_integracao 
    add constraint FK5fxrqedvbgsu1pgkfvq7nam7e 
    foreign key (idusuario) 
    references usuario;

alter table cobranca_integracao 
    add constraint FKcvvqp3dqw74tqgbjp91fgyr0y 
    foreign key (idvenda) 
    references venda;

alter table configuracao_pontos_cliente 
    add constraint FK7eahuus3sbwgrfxv92eyvlxad 
    foreign key (idempresa) 
    references empresa;

alter table conta_bancaria 
    add constraint FKg3l6o70y1y71mb0qtjtp3sjg8 
    foreign key (idbanco) 
    references banco;

alter table conta_pagar 
    add constraint FK76gpuiexh9n4r53efahyruk3x 
    foreign key (idfornecedor) 
    references fornecedor;

alter table conta_pagar 
    add constraint FK4po5a6m927rd0ut0spqvp8rq0 
    foreign key (idconta_pagar_material_aplicacao) 
    references conta_pagar_material_aplicacao;

alter table conta_pagar 
    add constraint FK1y6mmj129lnnqd0n8q2d58wky 
    foreign key (idobjeto_custo) 
    references objeto_custo;

alter table conta_pagar 
    add constraint FKflsn7ccr1k1stb3uhnl225mb2 
    foreign key (idrecebimento_produto) 
    references recebimento_produto;

alter table conta_pagar 
    add constraint FK55sfvgqhx7omffg98vd905up9 
    foreign key (idtipo_pagamento) 
    references tipo_pagamento;

alter table conta_receber 
    add constraint FKkf5qd75jdun5mxv3u656c0w8s 
    foreign key (idcliente) 
    references cliente;

alter table conta_receber 
    add constraint FK5j3wk9lhjl445cfhk90re7l5w 
    foreign key (idtipo_pagamento) 
    references tipo_pagamento;

alter table conta_receber 
    add constraint FK1frgwi9a19461x4dhj36n1ac7 
    foreign key (idvenda) 
    references venda;

alter table contabilidade_exportar_xml_notas 
    add constraint FKfpt3080hf3iqv4vqrbfqncfjn 
    foreign key (idestacao_de_trabalho) 
    references estacao_de_trabalho;

alter table contabilista 
    add constraint FKoc7ebuu1sue1y7563bab2hkks 
    foreign key (idcidade) 
    references cidade;

alter table contrato_cobranca 
    add constraint FKhodrjhxwfgpbmv3v44pcrrhtp 
    foreign key (idconta_bancaria) 
    references conta_bancaria;

alter table contrato_cobranca 
    add constraint FKn75g3l3a4qhqejfb6u991xyww 
    foreign key (idcontrato) 
    references cliente_contrato;

alter table credito_cliente 
    add constraint FKtmqq7u40hgsuqbysgefxswfyu 
    foreign key (idcliente) 
    references cliente;

alter table credito_cliente 
    add constraint FKmsenowhxss792d93totpq0lh8 
    foreign key (idvenda) 
    references venda;

alter table credito_cliente_venda 
    add constraint FKcl44p53jfccqpdif5a6swy2c8 
    foreign key (idcliente) 
    references cliente;

alter table credito_cliente_venda 
    add constraint FKl866w5axd8h5xb4lk1dgpqbwj 
    foreign key (idvenda) 
    references venda;

alter table cte 
    add constraint FKeyussr1l3du58896ly0sgm9n1 
    foreign key (idempresa) 
    references empresa;

alter table cte_carta_de_correcao 
    add constraint FKr62vr9psp6h171o05jdl374ub 
    foreign key (idcte) 
    references cte;

alter table cte_configuracao 
    add constraint FKjd8uixei6ucdvg326vomxg8dx 
    foreign key (idempresa) 
    references empresa;

alter table cte_inutilizacao 
    add constraint FK61u2qwubxsxenx05r1go9l8e7 
    foreign key (idempresa) 
    references empresa;

alter table cte_nota_fiscal 
    add constraint FK7xl0c0i4pdu2bn3f7rwu63gl2 
    foreign key (idcte) 
    references cte;

alter table cte_ponteiro 
    add constraint FKkl7ode8pl18lgat8ttwe4kcjj 
    foreign key (idempresa) 
    references empresa;

alter table empresa 
    add constraint FK39kp9ej45w8k5j0gsvde3i4dr 
    foreign key (idcarteira) 
    references carteira;

alter table empresa 
    add constraint FKsd29c1ixd7rvuxrptkgqb1e33 
    foreign key (idcidade) 
    references cidade;

alter table empresa 
    add constraint FKqtstsartftop0t7dv1f4r39ni 
    foreign key (idcontabilista) 
    references contabilista;

alter table empresa_configuracao 
    add constraint FKg7wqephf9hv5dxcjyt9reegd 
    foreign key (idempresa) 
    references empresa;

alter table empresa_configuracao 
    add constraint FK2w7wb86w3jpial3miyf6asj8k 
    foreign key (idmoeda) 
    references moeda;

alter table empresa_configuracao 
    add constraint FKc7c12r9j76ouocsa6ej55d2nm 
    foreign key (idmotorista_padrao_entrega) 
    references motorista;

alter table empresa_configuracao 
    add constraint FK1018qurq8tekonmbh0wlqgqds 
    foreign key (idobjeto_custo) 
    references objeto_custo;

alter table empresa_configuracao 
    add constraint FKnsy41ri6liap6dq08gb7yo2w9 
    foreign key (idtabela_de_preco_padrao) 
    references produto_tabela_de_preco;

alter table estacao_de_trabalho_configuracao_cte 
    add constraint FK29jhh4k2n3gca42h7m6ac339f 
    foreign key (idestacao_de_trabalho) 
    references estacao_de_trabalho;

alter table estacao_de_trabalho_configuracao_mdfe 
    add constraint FKen1ajmn0n7rs9cu0jnyiuhoen 
    foreign key (idestacao_de_trabalho) 
    references estacao_de_trabalho;

alter table estacao_de_trabalho_configuracao_nfce 
    add constraint FKd0g021wevlh0y8wpprejm496q 
    foreign key (idestacao_de_trabalho) 
    references estacao_de_trabalho;

alter table estado 
    add constraint FKeia8okcb69i6cx509jvolrj8y 
    foreign key (idpais) 
    references pais;

alter table etiqueta_coluna 
    add constraint FKc3ukmgslcw6ipuxfviw0an2k 
    foreign key (idetiqueta) 
    references etiqueta;

alter table forma_pagamento_ordem_servico 
    add constraint FKhucn3doj761cy6jxoawkqrmn7 
    foreign key (idordem_servico) 
    references ordem_servico;

alter table forma_pagamento_ordem_servico 
    add constraint FKo5dgrpmxawuo04ulvg2mma9el 
    foreign key (idtipo_pagamento) 
    references tipo_pagamento;

alter table fornecedor 
    add constraint FKaxvdxkaedb4xair6j65i1q4kr 
    foreign key (idcidade) 
    references cidade;

alter table funcionario 
    add constraint FK54xv0pg385d9jug17ipwhl17t 
    foreign key (idcidade) 
    references cidade;

alter table funcionario 
    add constraint FKnoucrbo46xg6nrvd6pgpqhrqx 
    foreign key (idempresa) 
    references empresa;

alter table grade_estoque 
    add constraint FKg80swsj3ytmhbv0spyfx4qjbr 
    foreign key (idatributo_grade_estoque) 
    references atributo_grade_estoque;

alter table liberacao_operacao 
    add constraint FK79xt02mcuopdxvxmh28bgxgtn 
    foreign key (idusuario) 
    references usuario;

alter table liberacao_operacao 
    add constraint FK6nqe0wxknkla78o95c17h1gke 
    foreign key (idusuario_liberacao) 
    references usuario;

alter table mdfe 
    add constraint FK57gmrsvhscgxafsaye3d7j3mq 
    foreign key (idempresa) 
    references empresa;

alter table mdfe_carta_de_correcao 
    add constraint FK1dsn4e5msxv244updss5reohb 
    foreign key (idmdfe) 
    references cte;

alter table mdfe_cidade_cte_descarga 
    add constraint FK1q7ircst1mroje361rjjod67k 
    foreign key (idcidade) 
    references cidade;

alter table mdfe_cidade_cte_descarga 
    add constraint FKm5t0v49ab297dvrhse24m7pwf 
    foreign key (idmdfe) 
    references mdfe;

alter table mdfe_cidade_nota_fiscal_descarga 
    add constraint FK6kt0h4rvanxdobndiw7t3p033 
    foreign key (idcidade) 
    references cidade;

alter table mdfe_cidade_nota_fiscal_descarga 
    add constraint FKmcwnk40r2s1jguh6tofbr130y 
    foreign key (idmdfe) 
    references mdfe;

alter table mdfe_configuracao 
    add constraint FKiwu4lj0nde037ayq1ykagv7lg 
    foreign key (idempresa) 
    references empresa;

alter table mdfe_cte 
    add constraint FKm8x9ppc7000oky5bfbic9q1um 
    foreign key (idmdfe_cidade_cte_descarga) 
    references mdfe_cidade_cte_descarga;

alter table mdfe_lacre 
    add constraint FKb0uye0ptsq2fw4448h3hm9fiy 
    foreign key (idmdfe) 
    references mdfe;

alter table mdfe_nota_fiscal 
    add constraint FK8ev7sxlpi7d2ukptvc6uhqmr2 
    foreign key (idmdfe_cidade_nota_fiscal_descarga) 
    references mdfe_cidade_nota_fiscal_descarga;

alter table mdfe_uf_percurso 
    add constraint FK75b7ax8tpu3yxm94pkadwaukw 
    foreign key (idmdfe) 
    references mdfe;

alter table mdfe_vale_pedagio 
    add constraint FK9rplb7cnrte85klvjcp0xj2ja 
    foreign key (idmdfe) 
    references mdfe;

alter table mensagem 
    add constraint FKoj5oo30qfvokjpbgyd17gmpfa 
    foreign key (idusuario_destinatario) 
    references usuario;

alter table mensagem 
    add constraint FK93la24sy3t1qvwsh9frwg4stv 
    foreign key (idusuario_remetente) 
    references usuario;

alter table mesa_reservada 
    add constraint FKg66b83dal599ypkjel60dvik3 
    foreign key (idcliente) 
    references cliente;

alter table mesa_reservada 
    add constraint FKhnyugseta6b3ntjd3c8unpyu3 
    foreign key (idmesa) 
    references mesa;

alter table motorista 
    add constraint FKc0a3jiebauexteqmopf8rehvl 
    foreign key (idempresa) 
    references empresa;

alter table movimento_carteira 
    add constraint FKa6qc9rod8llvr9s8ekywo6hwd 
    foreign key (idcarteira) 
    references carteira;

alter table nfe 
    add constraint FKi8u7wpnqkhhsp8dqrtvvfie53 
    foreign key (idusuario) 
    references usuario;

alter table nfe_det 
    add constraint FKa0664fc3khkb7sshgu6vju5bu 
    foreign key (idnfe) 
    references nfe;

alter table nfe_det 
    add constraint FKnbyyd92lf9tj56s0bna7tjr8m 
    foreign key (idproduto) 
    references produto;

alter table nfe_dup 
    add constraint FK9tro68qpm0dk0jjjecdsb94nj 
    foreign key (idnfe) 
    references nfe;

alter table nfe_pag 
    add constraint FKn58c7r7ys8euq5dtlauiwcyiw 
    foreign key (idnfe) 
    references nfe;

alter table nfse_configuracao 
    add constraint FKk5xdqjrap528kudg0hnngm3f2 
    foreign key (idempresa) 
    references empresa;

alter table nota_fiscal 
    add constraint FKogfgm2wy49o2kh6jn5bkrcsvj 
    foreign key (idcabecalho) 
    references nota_fiscal_cabecalho;

alter table nota_fiscal 
    add constraint FKr8rek1wwelactlg6h2ml9ww8s 
    foreign key (iddestinatario) 
    references nota_fiscal_destinatario;

alter table nota_fiscal 
    add constraint FK9jdn1h2wfbbb066ili8hvkdi4 
    foreign key (idemitente) 
    references nota_fiscal_empresa;

alter table nota_fiscal 
    add constraint FKr2kxarq6w33kr6mutf5ltpftj 
    foreign key (idparametro_nota_fiscal) 
    references nota_fiscal_parametro;

alter table nota_fiscal 
    add constraint FKmcg83tfb883bd29y2y3dke4nj 
    foreign key (idrecebimento_produto) 
    references recebimento_produto;

alter table nota_fiscal 
    add constraint FKiq695mnp93q8aumx9y5aqbh70 
    foreign key (idnotaFiscal_total) 
    references nota_fiscal_total;

alter table nota_fiscal 
    add constraint FKowsdwe52f7ol5bhotdmnm4odv 
    foreign key (idtransportadora) 
    references transportadora;

alter table nota_fiscal 
    add constraint FK1ou57217addrom2hlqk3bmb78 
    foreign key (idvenda) 
    references venda;

alter table nota_fiscal_carta_correcao 
    add constraint FK4lfr58049s1xti9k4c7pm5fac 
    foreign key (idnota_fiscal) 
    references nota_fiscal;

alter table nota_fiscal_configuracao_certificado 
    add constraint FKgy5m7vuc1lrtuh42mq1s2lerb 
    foreign key (idempresa) 
    references empresa;

alter table nota_fiscal_destinatario 
    add constraint FKb51e9nqgqqftw5b69ly12xvxv 
    foreign key (idcliente) 
    references cliente;

alter table nota_fiscal_destinatario 
    add constraint FKe1k8nfgh59a9j82u1at0m75q5 
    foreign key (idempresa) 
    references empresa;

alter table nota_fiscal_destinatario 
    add constraint FKc9lp3mtx4ypmdphkejdp5gyed 
    foreign key (idfornecedor) 
    references fornecedor;

alter table nota_fiscal_download 
    add constraint FKtha03c9mpchjvgmcih4sn6qp0 
    foreign key (idempresa) 
    references empresa;

alter table nota_fiscal_empresa 
    add constraint FK7ec8ox1k78pqu50w6ns8hl6n5 
    foreign key (idempresa) 
    references empresa;

alter table nota_fiscal_empresa 
    add constraint FK93qlgj2ka1gveo4kxkp0y14pl 
    foreign key (idfornecedor) 
    references fornecedor;

alter table nota_fiscal_entrada 
    add constraint FKh5lsqnrg9r6snlfqyb3h1w8db 
    foreign key (idempresa) 
    references empresa;

alter table nota_fiscal_entrada 
    add constraint FKck5dr4stgt39m84clenxigpe6 
    foreign key (idfornecedor) 
    references fornecedor;

alter table nota_fiscal_entrada 
    add constraint FKddyd39cd30f80gxassf7c1am3 
    foreign key (idrecebimento_produto) 
    references recebimento_produto;

alter table nota_fiscal_entrada_produto 
    add constraint FK86ye2v9qg2e0m8svdi7r3ie20 
    foreign key (idnota_fiscal_entrada) 
    references nota_fiscal_entrada;

alter table nota_fiscal_entrada_produto 
    add constraint FK6ts108s4kwbooib5uo3yo04et 
    foreign key (idproduto) 
    references produto;

alter table nota_fiscal_inutilizacao 
    add constraint FK6cpl6bxouve7pqxlrudmn7ep8 
    foreign key (idusuario) 
    references usuario;

alter table nota_fiscal_item 
    add constraint FKcf80ld2hg67i0faiaq2urejub 
    foreign key (idproduto) 
    references produto;

alter table nota_fiscal_item 
    add constraint FK1sa68uu856tmknhr6nyeuharu 
    foreign key (idnota_fiscal) 
    references nota_fiscal;

alter table nota_fiscal_lote 
    add constraint FK77ut8snvx3ribvl21dh6ndl70 
    foreign key (idnota_fiscal) 
    references nota_fiscal;

alter table nota_fiscal_lote_recibo 
    add constraint FK601qfxyp190hsfxe8jpbk1n5s 
    foreign key (idnota_fiscal_lote) 
    references nota_fiscal_lote;

alter table nota_fiscal_pagamento 
    add constraint FKkwos4uhk2tuiwltm2vtxtn6np 
    foreign key (idnota_fiscal) 
    references nota_fiscal;

alter table nota_fiscal_parametro 
    add constraint FKt8mhwk33vkkw1wfivel6xxedv 
    foreign key (idponteiro) 
    references ponteiro;

alter table nota_fiscal_referenciada 
    add constraint FK8kpmqbhx6u5je830qtknnapf9 
    foreign key (idnota_fiscal) 
    references nota_fiscal;

alter table nota_fiscal_servico 
    add constraint FK9thojxuaefhy53ur8nnsbuijd 
    foreign key (idusuario) 
    references usuario;

alter table nota_fiscal_total 
    add constraint FK7uwuiba8nm2f2ym410mtneiy4 
    foreign key (idnota_fiscal_total_icms) 
    references nota_fiscal_total_icms;

alter table nota_fiscal_total 
    add constraint FK971jgoo3cfbvlfdhxqaag3fqt 
    foreign key (idnota_fsical_total_isqn) 
    references nota_fiscal_total_issqn;

alter table nota_fiscal_total 
    add constraint FKklpksnbgdmkoq7189y5uv7sjj 
    foreign key (idnota_fiscal_total_retencao_tributo) 
    references nota_fiscal_retencao_tributos;

alter table objeto_custo 
    add constraint FKtpwd0dlhyt94hwg0dlu8ie6kx 
    foreign key (idcarteira) 
    references carteira;

alter table obra 
    add constraint FKhga1p4bfjlypv0953oom5v41f 
    foreign key (idcliente) 
    references cliente;

alter table obra 
    add constraint FKsetepdfcsnsbgtan7m19427hh 
    foreign key (idusuario) 
    references usuario;

alter table obra_contrato 
    add constraint FKgo5yvj9vy9vae0e3wkx14rowm 
    foreign key (idobra) 
    references obra;

alter table obra_despesa 
    add constraint FK9xwjo4efl35o19rpqqxemq2f8 
    foreign key (idobra) 
    references obra;

alter table obra_despesa 
    add constraint FKosxxs0hfipquxo7e0etkmdchk 
    foreign key (idusuario) 
    references usuario;

alter table obra_funcionario 
    add constraint FKp51ug9wa1qxd0suq48war5143 
    foreign key (idfuncionario) 
    references funcionario;

alter table obra_funcionario 
    add constraint FKhqsm7p4hiaxh5alndfi8kunu7 
    foreign key (idobra) 
    references obra;

alter table obra_material 
    add constraint FKhj2r5ywbmwi08mtm8cynv7n5m 
    foreign key (idobra) 
    references obra;

alter table obra_material 
    add constraint FK981xvqqe5cd18ettnyfer69cl 
    foreign key (idproduto) 
    references produto;

alter table obra_recebimento 
    add constraint FK2lxg16b7hyscltiou4nyk8d2e 
    foreign key (idobra) 
    references obra;

alter table obra_recebimento 
    add constraint FKh9kfym9dfjhsaqxq4c4uoyaha 
    foreign key (idusuario) 
    references usuario;

alter table ordem_servico 
    add constraint FKowaphqwmo4s35w8qqe8wpllc8 
    foreign key (idatendente_ordem_de_servico) 
    references usuario;

alter table ordem_servico 
    add constraint FK5ol52fsm68yq9hky1qpq8i3rw 
    foreign key (idequipamento_ordem_servico) 
    references equipamento_ordem_servico;

alter table ordem_servico 
    add constraint FKik5412y0h7u5d23otf9wmwklo 
    foreign key (idmotivo_abertura_ordem_servico) 
    references motivo_abertura_ordem_servico;

alter table ordem_servico 
    add constraint FKa9mioru6eor81wleqq74dhs7c 
    foreign key (idtipo_pagamento) 
    references tipo_pagamento;

alter table ordem_servico 
    add constraint FKeailr7b6bqolm8pg062ckkusq 
    foreign key (idusuario) 
    references usuario;

alter table ordem_servico_item 
    add constraint FKmwyuybb816f6gtp7uws1lr4mr 
    foreign key (idatendente_ordem_de_servico) 
    references usuario;

alter table ordem_servico_item 
    add constraint FKajuhjhd6ld7oq7sa13ld8ay54 
    foreign key (idordem_servico) 
    references ordem_servico;

alter table ordem_servico_item 
    add constraint FKpeaag49fu6gu2j429qqivfg5l 
    foreign key (idproduto) 
    references produto;

alter table pagamento_parcial 
    add constraint FK6yfeo6yhwa68med8fs7qysknw 
    foreign key (idconta_pagar) 
    references conta_pagar;

alter table pedido_de_compra 
    add constraint FKjr5hf7ui8v12e1m4th9vwajvs 
    foreign key (idfornecedor) 
    references fornecedor;

alter table pedido_de_compra 
    add constraint FKn6glayvb2e6esqmhfbg0c7s71 
    foreign key (idusuario) 
    references usuario;

alter table pedido_de_compra_item 
    add constraint FKin4hysl9aojqf6lcvwrnfx840 
    foreign key (idpedido_de_compra) 
    references pedido_de_compra;

alter table pedido_de_compra_item 
    add constraint FKdvmr8whnedj4rh80k51m1d78j 
    foreign key (idproduto) 
    references produto;

alter table peso_divergente_pdv 
    add constraint FK7vacregebq78d7t9o765n4brh 
    foreign key (idusuario) 
    references usuario;

alter table ponteiro 
    add constraint FKp1dnp7ehsp4qplsbw95wcvlum 
    foreign key (idempresa) 
    references empresa;

alter table ponto_cliente 
    add constraint FK7gt2foi6ck7i62fw2v9djucda 
    foreign key (idcliente) 
    references cliente;

alter table ponto_cliente 
    add constraint FKcresl0xibu5b8x4gxh6uuwivg 
    foreign key (idvenda) 
    references venda;

alter table producao_produto 
    add constraint FK9j5ap97ij2taogr0w56gteqao 
    foreign key (idproduto) 
    references produto;

alter table produto 
    add constraint FKlrf5gff2q9jiccx99f3i7bwb8 
    foreign key (idproduto_familia) 
    references produto_familia;

alter table produto 
    add constraint FK737q6bmesl3im3k3j7vls6m41 
    foreign key (idproduto_grupo) 
    references produto_grupo;

alter table produto 
    add constraint FK9x4gw0xvkssmetmidyoju1qvg 
    foreign key (idncm) 
    references ncm;

alter table produto 
    add constraint FKtfmveaxaj1kvmvijyinph3911 
    foreign key (idposto_tanque) 
    references posto_tanque;

alter table produto 
    add constraint FKfcr2yiyrp0mjx4mvbxff8b1cu 
    foreign key (idvenda_produto_adicional_grupo) 
    references venda_produto_adicional_grupo;

alter table produto 
    add constraint FKhectdesbn6p2xie00r9n98sf4 
    foreign key (idproduto_categoria) 
    references produto_categoria;

alter table produto 
    add constraint FK7lum6ep1ja758xkjcde5ll8j9 
    foreign key (idproduto_departamento) 
    references produto_departamento;

alter table produto 
    add constraint FKatkqq16bpgbor970831a3ad9f 
    foreign key (idproduto_estoque) 
    references produto_estoque;

alter table produto 
    add constraint FKkt1j0aedqp3ana55urkyardbb 
    foreign key (idproduto_localizacao) 
    references produto_localizacao;

alter table produto 
    add constraint FK9274c3rj274q78dbofgqafu21 
    foreign key (idproduto_marca) 
    references produto_marca;

alter table produto 
    add constraint FKidye6m37bok76f1aotl3rkdxw 
    foreign key (idproduto_promocao) 
    references produto_promocao;

alter table produto 
    add constraint FK18p1sw7nfmj1h5o1tklgdawtx 
    foreign key (idproduto_unidade) 
    references produto_unidade;

alter table produto 
    add constraint FKnbi2d3080d1hxqpu7gblj1s8e 
    foreign key (idproduto_sub_grupo) 
    references produto_sub_grupo;

alter table produto_auditoria_item 
    add constraint FKdklec6tkhtglyvpwwpia8gjxi 
    foreign key (idproduto) 
    references produto;

alter table produto_auditoria_item 
    add constraint FKdift2qpjddac1yinnj1eaqobf 
    foreign key (idproduto_auditoria) 
    references produto_auditoria;

alter table produto_composicao 
    add constraint FKl8tea2n6no2fh9j2g4jv1s9th 
    foreign key (idproduto) 
    references produto;

alter table produto_composicao 
    add constraint FK4nikaomle0ghvv0ll23gdhkhc 
    foreign key (idproduto_composicao) 
    references produto;

alter table produto_estoque_grade 
    add constraint FKrutnlu8geedqq1htfaxhslxe9 
    foreign key (idgrade_estoque) 
    references grade_estoque;

alter table produto_estoque_grade 
    add constraint FKnsqvfanq38yv7bnhkc75pk6it 
    foreign key (idproduto) 
    references produto;

alter table produto_fornecedor 
    add constraint FK8ql23f2pv9f4gucon6acku32c 
    foreign key (idfornecedor) 
    references fornecedor;

alter table produto_fornecedor 
    add constraint FKo9ebrki9wdop4qbgved4805yv 
    foreign key (idproduto) 
    references produto;

alter table produto_imposto 
    add constraint FKnedfuoqp9hkjgtokiimq5ha1i 
    foreign key (idcofins) 
    references cofins;

alter table produto_imposto 
    add constraint FKoc9n3gb4j6lman4rkm34j0fpr 
    foreign key (idicms) 
    references icms;

alter table produto_imposto 
    add constraint FKrmoaut7w6hkeacces4rr8yhyf 
    foreign key (idipi) 
    references ipi;

alter table produto_imposto 
    add constraint FKc1meqqodtopdxe1bnnrav8ml8 
    foreign key (idorigem_produto) 
    references origem_produto;

alter table produto_imposto 
    add constraint FK4ia0lybdvpsn3amxtsgxwmwqq 
    foreign key (idpis) 
    references pis;

alter table produto_informacao_extra_venda 
    add constraint FKhhwsaxxtelcbfccnn9eh3a0w9 
    foreign key (idproduto) 
    references produto;

alter table produto_informacao_nutricional 
    add constraint FKa57e0696dw3gl7fl6u43lbv1n 
    foreign key (idproduto) 
    references produto;

alter table produto_lote 
    add constraint FKkfc2ji03hljt3l98g9v509x2v 
    foreign key (idproduto) 
    references produto;

alter table produto_movimentacao 
    add constraint FKsturn08fjrw5io09qrge5v6i5 
    foreign key (idproduto) 
    references produto;

alter table produto_movimentacao 
    add constraint FKccayllpjyb76bn06h7pluttwo 
    foreign key (idusuario) 
    references usuario;

alter table produto_produto_tabela_de_preco 
    add constraint FKgppecj03esa2fgwa84u1bkycs 
    foreign key (idproduto) 
    references produto;

alter table produto_produto_tabela_de_preco 
    add constraint FKfxrx3l7n0tgouu74ohnldkcx 
    foreign key (idtabela) 
    references produto_tabela_de_preco;

alter table produto_sub_grupo 
    add constraint FKpxq3otb1saiyxcyvfb5wx3lee 
    foreign key (idgrupo) 
    references produto_grupo;

alter table produto_tamanho 
    add constraint FKdto3ply8bnfhg09sx3swl98fl 
    foreign key (idproduto) 
    references produto;

alter table produto_tamanho 
    add constraint FKe1fq7x6xco4sox83gbqyy4ti1 
    foreign key (idtamanho) 
    references tamanho;

alter table produto_veiculo 
    add constraint FKn208kqxr81vrdqh2puib3e4d9 
    foreign key (idcliente) 
    references cliente;

alter table produto_veiculo 
    add constraint FKo6i3lv743cmhtc083pb4kyana 
    foreign key (idproduto) 
    references produto;

alter table produto_venda_produto_adicional 
    add constraint FKnp8tj8beb5ff2h66f30bokfsl 
    foreign key (idvenda_produto_adicional) 
    references venda_produto_adicional;

alter table produto_venda_produto_adicional 
    add constraint FKhe1i6cd6on9m9gmvmxwemehrh 
    foreign key (idproduto) 
    references produto;

alter table promocao_semana_produto 
    add constraint FK7ar2r89a7dmilojav2yx1hciy 
    foreign key (idproduto) 
    references produto;

alter table promocao_semana_produto 
    add constraint FKcm7b5s7eqffb4v5eo5mmxftq2 
    foreign key (idpromocao) 
    references promocao_semana;

alter table promocao_semana_produto 
    add constraint FKrrbnj38layxqnq5ywm1lnwofb 
    foreign key (idusuario) 
    references usuario;

alter table reboque_veiculo_transportadora 
    add constraint FKp9pbtml2eybf36euhlmaieucj 
    foreign key (idveiculo) 
    references veiculo_transportadora;

alter table recebimento_parcial 
    add constraint FKt1qfy9hf5f8acuav2u1l8vxoo 
    foreign key (idconta_receber) 
    references conta_receber;

alter table recebimento_produto 
    add constraint FKtoreq53m6okb3lode7dnmmpy6 
    foreign key (idfornecedor) 
    references fornecedor;

alter table recebimento_produto 
    add constraint FKb8yxrggsiihfpsql13alwebq4 
    foreign key (idusuario) 
    references usuario;

alter table recebimento_produto_fornecedor 
    add constraint FKpqo7t2vx6jdfg335nd9r9wbfg 
    foreign key (idfornecedor) 
    references fornecedor;

alter table recebimento_produto_fornecedor 
    add constraint FKp6aiy2wwid6kcjk4gtd38d6xj 
    foreign key (idproduto) 
    references produto;

alter table recebimento_produto_item 
    add constraint FKk64hf71ow3h7xov7739rjee17 
    foreign key (idproduto) 
    references produto;

alter table recebimento_produto_item 
    add constraint FK8jyqibtu5sugopmslsxmq4n5i 
    foreign key (idrecebimento_produto) 
    references recebimento_produto;

alter table recebimento_produto_item_grade 
    add constraint FKr6yqyckjjbmxievxchwt65eo2 
    foreign key (idgrade) 
    references grade_estoque;

alter table recebimento_produto_item_grade 
    add constraint FKrb5a12rnnyjc3i64n3dfpgkdi 
    foreign key (iditem) 
    references recebimento_produto_item;

alter table recebimento_produto_item_lote 
    add constraint FKj010tyxana2mhbledpnftlle9 
    foreign key (iditem) 
    references recebimento_produto_item;

alter table registro 
    add constraint FKobx3v4fo1nsihlc6mdyts3pp0 
    foreign key (idusuario) 
    references usuario;

alter table registro_de_entrega 
    add constraint FKkvsq3wagaqf90oa0cl8itqouv 
    foreign key (idcliente) 
    references cliente;

alter table registro_de_entrega 
    add constraint FK362v6vmke5hdlubg087jabu4y 
    foreign key (idmotorista) 
    references motorista;

alter table registro_de_entrega 
    add constraint FKm6epmley7ofot2inl1t5kln41 
    foreign key (idusuario) 
    references usuario;

alter table requisicao 
    add constraint FKhpngo2wwyfsaslcl1ay6bgltc 
    foreign key (idcarteira) 
    references carteira;

alter table requisicao 
    add constraint FKeswbsx0sjjqdgd8ng36968tjk 
    foreign key (idusuario) 
    references usuario;

alter table requisicao_produto 
    add constraint FKgwddk70eus0ftiid90k80ksx1 
    foreign key (idproduto) 
    references produto;

alter table requisicao_produto 
    add constraint FKoudyhu07hnb7r2b4b6drns9lj 
    foreign key (idrequisicao) 
    references requisicao;

alter table revenda 
    add constraint FKtn2c2xw1537kr3qg8th7wcf5r 
    foreign key (idcliente) 
    references cliente;

alter table sped_fiscal 
    add constraint FK775pq1hpexibcm70unsdp5opb 
    foreign key (idempresa) 
    references empresa;

alter table sped_fiscal 
    add constraint FKdosh6u1h5plcd1t3skrluyawv 
    foreign key (idusuario) 
    references usuario;

alter table tef_estacao_trabalho 
    add constraint FKcd1xosujox55btoy5xnmro06b 
    foreign key (idempresa) 
    references empresa;

alter table tipo_pagamento 
    add constraint FK2byqjadvfhvxedggtyb97x28n 
    foreign key (idforma_pagamento) 
    references forma_pagamento;

alter table tipo_pagamento 
    add constraint FKgid6mvoepwhbrby4gd7eywrsp 
    foreign key (idmoeda) 
    references moeda;

alter table transportadora 
    add constraint FK1gcx2wf3613t7659yk9uc957j 
    foreign key (idcidade) 
    references cidade;

alter table unidade_produto_venda 
    add constraint FK2r3rwb5cfdouxcifa9usb3wux 
    foreign key (idproduto) 
    references produto;

alter table usuario 
    add constraint FKm5g9autwro998m6wh2ae2r4j5 
    foreign key (idfuncionario) 
    references funcionario;

alter table usuario 
    add constraint FK9xhds0ham4a8gfugjtjbmf1o3 
    foreign key (idgrupo) 
    references usuario_grupo;

alter table usuario_grupo 
    add constraint FKqjc6h5tod9cqjgr5j0l37ihme 
    foreign key (idempresa) 
    references empresa;

alter table usuario_grupo_usuario_mobile 
    add constraint FKqi2a2xe8pr2rv6wcjchchxud5 
    foreign key (idgrupo_usuario_mobile) 
    references grupo_usuario_mobile;

alter table usuario_grupo_usuario_mobile 
    add constraint FKfxl3ptjvynymus25d88xcol7d 
    foreign key (idusuario) 
    references usuario;

alter table veiculo_transportadora 
    add constraint FKdesigcuqoet7y3mgyvfii1vbb 
    foreign key (idtransportadora) 
    references transportadora;

alter table venda 
    add constraint FKgx23mr0wo35aweqpryvy7t57r 
    foreign key (idcaixa) 
    references caixa;

alter table venda 
    add constraint FKq9n2wcr7s8ws4493489dpfojm 
    foreign key (idcliente) 
    references cliente;

alter table venda 
    add constraint FK539jqgnb5nrvloh4j3phqv0wa 
    foreign key (idcidade_banco_cliente) 
    references cidade;

alter table venda 
    add constraint FKopnm0uf5tqm0m9mtvaeul55wf 
    foreign key (idvenda_entregador) 
    references venda_entregador;

alter table venda 
    add constraint FKr6dv1sk3g95yxx73x7o51xcr6 
    foreign key (idmesa) 
    references mesa;

alter table venda 
    add constraint FKgqx7ovdwt86gp2r3xr7a0x3bh 
    foreign key (idordem_servico) 
    references ordem_servico;

alter table venda 
    add constraint FK8ssrhbekhpqkpu1lk397pnsfj 
    foreign key (idtransportadora) 
    references transportadora;

alter table venda 
    add constraint FKg65fv8srifclbb98bf9m394wa 
    foreign key (idusuario) 
    references usuario;

alter table venda 
    add constraint FK5qcs1gp0cq6n65n7bjc6nfovv 
    foreign key (idusuario_verificacao_item_entrega) 
    references usuario;

alter table venda 
    add constraint FK4hsulrp61mif868fk1jaipbr3 
    foreign key (idconsultor) 
    references funcionario;

alter table venda_devolucao 
    add constraint FKla1clqlbbyurh0idrqn9b8ngx 
    foreign key (idempresa) 
    references empresa;

alter table venda_devolucao 
    add constraint FK60xx93y38d7kgwh5necvog0el 
    foreign key (idusuario) 
    references usuario;

alter table venda_devolucao 
    add constraint FKpa4jrh1llys85qfvichpii0x6 
    foreign key (idvenda) 
    references venda;

alter table venda_justificativa_cancelamento 
    add constraint FK8bcexpnsssckwix2t5tlwrow3 
    foreign key (idvenda) 
    references venda;

alter table venda_material_uso_consumo 
    add constraint FKnu23om69ibs8klrbnud2qr97p 
    foreign key (idproduto) 
    references produto;

alter table venda_material_uso_consumo 
    add constraint FKatjiwt9eujsg9899x7do7s4x8 
    foreign key (idvenda) 
    references venda;

alter table venda_pagamento 
    add constraint FKrh564vjt0bh3v82wp25w5b5ch 
    foreign key (idtipo_pagamento) 
    references tipo_pagamento;

alter table venda_pagamento 
    add constraint FKrp4j0c5rr51t6warln9f6pvk2 
    foreign key (idvenda) 
    references venda;

alter table venda_pagamento_parcial_mesa 
    add constraint FKkw4280uos2sru7vfvvnww1oov 
    foreign key (idtipo_pagamento) 
    references tipo_pagamento;

alter table venda_pagamento_parcial_mesa 
    add constraint FKa4hov5t47vykmnu4ddspvbrxj 
    foreign key (idvenda) 
    references venda;

alter table venda_pagamento_produto_mesa 
    add constraint FKt1ujluophh8ycvk6ho9gxbykc 
    foreign key (idtipo_pagamento) 
    references tipo_pagamento;

alter table venda_pagamento_produto_mesa 
    add constraint FKljmci2j1uy2dsj41875tndfxt 
    foreign key (idvenda) 
    references venda;

alter table venda_pagamento_produto_mesa_item 
    add constraint FK9ii967g0l895qa2bjttsgl8jf 
    foreign key (idpagamento_mesa) 
    references venda_pagamento_produto_mesa;

alter table venda_pagamento_produto_mesa_item 
    add constraint FKi1gujhh833audrmnjh1meu3kx 
    foreign key (idproduto) 
    references produto;

alter table venda_produto 
    add constraint FKeagqn6b8b2b65vvkf1sld53p5 
    foreign key (idoperador) 
    references usuario;

alter table venda_produto 
    add constraint FK1lgccl8i5h03ekgvg8eno5bcy 
    foreign key (idproduto) 
    references produto;

alter table venda_produto 
    add constraint FKa5tsmvw2qv6mpadev130hvrqp 
    foreign key (idvenda) 
    references venda;

alter table venda_produto_adicional 
    add constraint FKg9ft0s6o4vjneeha9kiysxaju 
    foreign key (idproduto_adicional_grupo) 
    references venda_produto_adicional_grupo;

alter table venda_produto_adicional 
    add constraint FKtabcxu87s79uy39bpv0sqqipq 
    foreign key (idvenda) 
    references venda;

alter table venda_produto_comodato 
    add constraint FK1rov25so8e4nh1ehy8b5rqt1y 
    foreign key (idvenda) 
    references venda;

alter table venda_produto_composicao 
    add constraint FKmvp2ay0c0r16djs1a64tyt88w 
    foreign key (idproduto) 
    references produto;

alter table venda_produto_composicao 
    add constraint FKpbnj3xodeux43vijxnm50y5e2 
    foreign key (idvenda_produto) 
    references venda_produto;

alter table venda_produto_informacao_extra_venda 
    add constraint FKfgf2db22jq75jgkh7wy7a510s 
    foreign key (idproduto_informacao_extra) 
    references produto_informacao_extra_venda;

alter table venda_produto_informacao_extra_venda 
    add constraint FK8emhtyqyb5qra52l3jnlqmvm6 
    foreign key (idvenda_produto) 
    references venda_produto;

alter table venda_produto_lote 
    add constraint FK7ds66d9tlyplo71uxm03c9fcp 
    foreign key (idproduto_lote) 
    references produto_lote;

alter table venda_produto_lote 
    add constraint FKelahog3vlf16f1pajdmkadh56 
    foreign key (idvenda_produto) 
    references venda_produto;

alter table venda_produto_produto_estoque_grade 
    add constraint FKrmytg0h3a8vaw1chjmvkhf0bs 
    foreign key (idproduto_estoque_grade) 
    references produto_estoque_grade;

alter table venda_produto_produto_estoque_grade 
    add constraint FKf93gmrnxss6gwlvwfh4wq0dn0 
    foreign key (idvenda_produto) 
    references venda_produto;

alter table venda_produto_venda_produto_adicional 
    add constraint FKh22lxee2s5iad542nt2nwtavq 
    foreign key (idvenda_produto) 
    references venda_produto;

alter table venda_produto_venda_produto_adicional 
    add constraint FK14t2h6sq2g2ew1thfj8domy06 
    foreign key (idvenda_produto_adicional) 
    references venda_produto_adicional;

alter table venda_volume 
    add constraint FKm3r0c14nsktn99xppt1nwyw2q 
    foreign key (idusuario) 
    references usuario;

alter table venda_volume 
    add constraint FKkmqpxbiblea0s4ryue510tcmk 
    foreign key (idvenda) 
    references venda;

alter table venda_volume_lacre 
    add constraint FKfqrd1n1as94ehmgp06x4cx0y8 
    foreign key (idvenda_volume) 
    references venda_volume;
